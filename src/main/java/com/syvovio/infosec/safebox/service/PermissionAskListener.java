package com.syvovio.infosec.safebox.service;

import android.content.Context;
import android.content.DialogInterface;

import com.mediatek.common.mom.PermissionRecord;

/**
 * The user's answer to a permission request whose status is "ask": allow or deny, this once.
 */
class PermissionAskListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final PermissionRecord request;

	PermissionAskListener(Context context, PermissionRecord request) {
		this.context = context;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DaemonController.answer(context, request, which == DialogInterface.BUTTON_POSITIVE ? 0 : 1);
	}
}
