/*
 * Cancelling the choice dialog still posts message 0, so the handler acts on selectedChoice, which
 * still holds the tapped record's existing state.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.content.DialogInterface;

/**
 * 此类的功能级联 Dialog监听器，对取消事件进行监听。
 */

class DetailPermissionsCancelListener implements
		DialogInterface.OnCancelListener {
	
	final DetailPermissionsActivity activity;

	DetailPermissionsCancelListener(DetailPermissionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.handler.sendEmptyMessage(0);
	}
}
