/*
 * Handles choices from the long-press menu built by MessageListAdapter.showMenu; the item index is
 * the position of the label in that adapter's menuItems array.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.DialogInterface;
import android.text.ClipboardManager;

	class CopyMenuListener implements DialogInterface.OnClickListener {
		CopyMenuListener(MessageListAdapter adapter, MessageItem messageItem) {
			this.adapter = adapter;
			this.messageItem = messageItem;
		}

		final MessageListAdapter adapter;
		private final MessageItem messageItem;

		@Override
		public void onClick(DialogInterface dialog, int item) {

			switch (item) {

			case 0:

				break;

			// Index 1 copies the message body as plain text through the text-only
			// android.text.ClipboardManager.
			case 1:
				ClipboardManager cm = (ClipboardManager) adapter.context
						.getSystemService(adapter.context.CLIPBOARD_SERVICE);
				cm.setText(messageItem.getBody());
				break;

			}

		}

	}
