/*
 * Turns the picked dialog item into a state value (item 0 to 0, item 1 to 2, item 2 to 1), the
 * same values onClick uses for ok, query and deny, then posts message 0 to the activity's handler.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.content.DialogInterface;
import android.util.Log;

/**
 *此类监听点击某一应用中权限列表的每一项时的情况，
 *以触发相应的提示操作。
 */

class DetailPermissionsDialogClickListener implements
		DialogInterface.OnClickListener {

	final DetailPermissionsActivity activity;

	DetailPermissionsDialogClickListener(DetailPermissionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.selectedChoice = 0;
			break;
		case 1:
			activity.selectedChoice = 2;
			break;
		case 2:
			activity.selectedChoice = 1;
			break;
		default:
			break;
		}
		Log.d("DetailPermissions", "showAlertDialog");
		activity.handler.sendEmptyMessage(0);
	}
}
