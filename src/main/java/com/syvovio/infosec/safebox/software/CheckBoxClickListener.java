package com.syvovio.infosec.safebox.software;

import android.view.View;
import android.widget.CheckBox;

/**
 * A tap on a row's checkbox copies its new state into the adapter at the row's position, where
 * getCheckedIndexes reads it.
 */
class CheckBoxClickListener implements View.OnClickListener {

	final AppListAdapter adapter;
	private final int position;

	CheckBoxClickListener(AppListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.setChecked(position, ((CheckBox) v).isChecked());
	}
}
