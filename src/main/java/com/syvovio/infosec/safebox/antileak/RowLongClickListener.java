/*
 * On a long press, turns the row's text white and opens the adapter's menu for this row's message.
 */
package com.syvovio.infosec.safebox.antileak;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

	class RowLongClickListener implements View.OnLongClickListener {
		RowLongClickListener(MessageListAdapter adapter, TextView name,
				MessageItem messageItem) {
			this.adapter = adapter;
			this.name = name;
			this.messageItem = messageItem;
		}

		final MessageListAdapter adapter;
		private final TextView name;
		private final MessageItem messageItem;

		@Override
		public boolean onLongClick(View v) {
			name.setTextColor(Color.WHITE);
			adapter.showMenu(adapter.menuItems, messageItem);
           
			// Returning true consumes the long press, so no ordinary click is delivered when the
			// finger lifts.
			return true;
		}
	}
