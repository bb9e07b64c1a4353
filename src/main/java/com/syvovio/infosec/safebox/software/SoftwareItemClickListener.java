/*
 * Turns a tap anywhere on an installed-app row into a checkbox toggle and writes the new state
 * into the list's AppListAdapter, where the Backup and Uninstall buttons read the selection.
 */
package com.syvovio.infosec.safebox.software;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syvovio.infosec.safebox.R;

class SoftwareItemClickListener implements AdapterView.OnItemClickListener {

	final SoftwareFragment fragment;
	
	SoftwareItemClickListener(SoftwareFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
		cb.setChecked(!cb.isChecked());
		((AppListAdapter) this.fragment.softwareList.getAdapter()).setChecked(position, cb.isChecked());
	}

}
