/*
 * Makes a tap anywhere on a call-log row toggle it: performClick on the row's checkbox goes
 * through the same CallLogCheckListener path as tapping the box itself.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syvovio.infosec.safebox.R;

class CallLogItemClickListener implements AdapterView.OnItemClickListener {

	final ReadCallLogActivity activity;
	
	CallLogItemClickListener(ReadCallLogActivity r) {
		activity = r;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.calllogcheck);
        cb.performClick();
	}
	
}
