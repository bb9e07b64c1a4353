/*
 * Handles message 0: it records the choice in the "detailapps" preferences, sets the chosen state
 * on the record at its fixed index through a(int), passes that record to
 * DaemonController.updatePermissionRecord and refreshes the list.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syvovio.infosec.safebox.service.DaemonController;
import com.mediatek.common.mom.PermissionRecord;

/**
 *此类用于在对话框选择后保存并更新对应应用的权限状态；
 * 
 */
class DetailAppsHandler extends Handler {

	final DetailAppsActivity activity;
	/**
	 * Position of the tapped row, fixed when the handler is built, so a handler acts only on that
	 * one record.
	 */
	private int index;

	DetailAppsHandler(DetailAppsActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			SharedPreferences sharedPreferences = activity.getSharedPreferences("detailapps", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("listitem", true);
			editor.putInt("index", index);
			editor.putInt("choice", activity.selectedChoice);
			// commit writes synchronously, so the values are stored before the list is redrawn.
			editor.commit();
			Log.d(activity.logTag, "choice = " + activity.selectedChoice);
			PermissionRecord permissionRecord = (PermissionRecord) activity.permissionRecords.get(index);
			permissionRecord.a(activity.selectedChoice);
			DaemonController.updatePermissionRecord(permissionRecord, activity);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
