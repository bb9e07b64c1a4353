/*
 * Closes the settings dialog it was given when the bound view is clicked, leaving any typed input
 * unsaved.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

	final SettingDetailActivity activity;

	private final AlertDialog dialog;

	CloseDialogClickListener(SettingDetailActivity settingDetailActivity,
			AlertDialog dialog) {
		this.activity = settingDetailActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
