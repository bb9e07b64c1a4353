/*
 * Dismissing the choice dialog without a pick still posts message 0, so the handler saves
 * selectedChoice, which still holds the tapped record's existing state.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.content.DialogInterface;

/**
 * 此类的功能级联 Dialog监听器，对取消事件进行监听。
 */

class DetailAppsCancelListener implements DialogInterface.OnCancelListener {
	final DetailAppsActivity activity;

	DetailAppsCancelListener(DetailAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.handler.sendEmptyMessage(0);
	}
}
