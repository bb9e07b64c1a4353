/*
 * Closes the dialog it was built with when the bound view is clicked, without saving anything the
 * dialog holds.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

	final SettingDetailActivity activity;

	private final AlertDialog dialog;

	CancelDialogClickListener(SettingDetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
