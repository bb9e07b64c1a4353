/*
 * Handles Cancel in the first-enable dialog by only dismissing it; nothing is saved, so the dialog
 * returns on the next tap.
 */
package com.syvovio.infosec.safebox.antiEavesdrop;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final AntiEavesdropActivity activity;
	DismissClickListener(AntiEavesdropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
