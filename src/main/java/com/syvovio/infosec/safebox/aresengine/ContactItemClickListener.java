/*
 * Makes a tap anywhere on a contact row toggle it: clicking the row's R.id.cb checkbox runs
 * ContactCheckListener just like a direct tap on the box.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syvovio.infosec.safebox.R;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final ReadContactActivity activity;
	
	ContactItemClickListener(ReadContactActivity r) {
		activity = r;
	}


	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position,
			long id) {
		//当点击某一item的时候，让checkBox执行一次点击操作
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
		
		cb.performClick();
	}
	
}
