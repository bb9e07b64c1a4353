/*
 * Caches the four text views of one SMS list row, so SmsListAdapter can refill a recycled row
 * without repeated findViewById lookups.
 */
package com.syvovio.infosec.safebox.antileak;

import android.widget.TextView;

public final class ViewHolder {
	public TextView name;
	public TextView count;
	public TextView date;
	public TextView content;
	final SmsListAdapter adapter;

	public ViewHolder(SmsListAdapter adapter) {
		this.adapter = adapter;
	}
}
