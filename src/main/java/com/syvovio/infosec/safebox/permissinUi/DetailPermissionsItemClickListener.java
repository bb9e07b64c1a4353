/*
 * On a row tap, seeds selectedChoice with the record's a() value, builds a DetailChoiceHandler for
 * the position and stores the position in the "detailpermissions" preferences. Only then does it
 * open the choice dialog, whose listeners post to that handler.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.mediatek.common.mom.PermissionRecord;

/**
 * 此类监听详细应用信息页面的每一项
 * 
 */

class DetailPermissionsItemClickListener implements AdapterView.OnItemClickListener {

	final DetailPermissionsActivity activity;

	DetailPermissionsItemClickListener(DetailPermissionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedChoice = ((PermissionRecord) activity.permissionRecords
				.get(position)).a();
		activity.handler = new DetailChoiceHandler(activity, position);
		// The adapter shows this row's choice buttons on its next bind.
		activity.getSharedPreferences("detailpermissions", Context.MODE_PRIVATE).edit()
				.putBoolean("listitem", true).putInt("index", position).commit();
		activity.showChoiceDialog();
	}

}
