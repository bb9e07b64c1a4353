/*
 * Maps the picked dialog item to a state value, swapping the last two (item 1 gives 2, item 2
 * gives 1) to match the adapter's 0 ok, 1 deny, 2 query, then posts message 0 so the activity's
 * handler saves it.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.content.DialogInterface;
import android.util.Log;

/**
 *此类对警告框的每一项设置监听器，当
 *选中其中任何一项，都会执行message操作。
 */
class DetailAppsDialogClickListener implements
		DialogInterface.OnClickListener {
	final DetailAppsActivity activity;

	DetailAppsDialogClickListener(DetailAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.selectedChoice = 0;// 0 允许 1 拒绝 2 询问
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
		Log.d(activity.logTag, "showAlertDialog");
		activity.handler.sendEmptyMessage(0);
	}
}
