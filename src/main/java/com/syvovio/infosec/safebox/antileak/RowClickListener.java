/*
 * Click handler bound to each message row; a plain tap does nothing.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;

class RowClickListener implements View.OnClickListener {
	RowClickListener(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

	final MessageListAdapter adapter;

	@Override
	public void onClick(View v) {
	}
}
