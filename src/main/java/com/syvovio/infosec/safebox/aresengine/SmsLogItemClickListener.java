/*
 * Makes a tap anywhere on an SMS row toggle it: performClick on the row's R.id.cb checkbox runs
 * the same listener as tapping the box directly.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syvovio.infosec.safebox.R;

class SmsLogItemClickListener implements AdapterView.OnItemClickListener {

	final ReadSmsLogActivity activity;
	
	SmsLogItemClickListener(ReadSmsLogActivity r) {
		activity = r;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
        cb.performClick();
	}
	
}
