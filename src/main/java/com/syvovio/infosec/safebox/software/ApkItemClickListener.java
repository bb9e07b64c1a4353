/*
 * Turns a tap anywhere on a backed-up APK row into a checkbox toggle and stores the new state in
 * the list's AppListAdapter, where the Install and Delete buttons read the selection.
 */
package com.syvovio.infosec.safebox.software;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syvovio.infosec.safebox.R;

class ApkItemClickListener implements AdapterView.OnItemClickListener {

	final ApkFragment apkFragment;
	
	ApkItemClickListener(ApkFragment apkFragment) {
		this.apkFragment = apkFragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
		cb.setChecked(!cb.isChecked());
		((AppListAdapter) this.apkFragment.apkList.getAdapter()).setChecked(position, cb.isChecked());
	}

}
