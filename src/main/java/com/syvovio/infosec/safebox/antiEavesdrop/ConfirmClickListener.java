/*
 * Handles OK in the first-enable dialog: enables DaemonController, persists "switch" true in
 * "permSwitch" so later taps skip the dialog, and passes the same setting to DaemonController. It
 * then shows a toast and finally turns the switch on through the activity.
 */
package com.syvovio.infosec.safebox.antiEavesdrop;

import android.content.Context;
import android.content.DialogInterface;

import com.syvovio.infosec.safebox.service.DaemonController;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final AntiEavesdropActivity activity;
	private final Context context;

	ConfirmClickListener(AntiEavesdropActivity activity, Context packageContext) {
		this.activity = activity;
		this.context = packageContext;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DaemonController.setEnabled(true, context);
		this.activity.permSwitchEditor.putBoolean("switch", true);
		this.activity.permSwitchEditor.commit();
		DaemonController.setPermSwitch(this.context, true);
		activity.showStartPermToast();
		activity.enableEavesdrop();
	}
	
}
