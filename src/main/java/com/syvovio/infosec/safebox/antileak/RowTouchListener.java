/*
 * Colors a row's text white while the finger is down or moving, and black on any other action,
 * such as release or cancel.
 */
package com.syvovio.infosec.safebox.antileak;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

	class RowTouchListener implements View.OnTouchListener {
		RowTouchListener(MessageListAdapter adapter, TextView name) {
			this.adapter = adapter;
			this.name = name;
		}

		final MessageListAdapter adapter;
		private final TextView name;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				name.setTextColor(Color.WHITE);
				break;
			default:
				name.setTextColor(Color.BLACK);
				break;
			}
			// Returning false leaves the event unconsumed, so the row's click and long-click
			// listeners still fire.
			return false;
		}
	}
