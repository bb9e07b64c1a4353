/*
 * Closes a dialog shown by the setup wizard when the bound view is clicked, and changes no wizard
 * state.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.AlertDialog;
import android.view.View;

class DismissWizardDialogClickListener implements View.OnClickListener {

	final SettingWizardActivity activity;

	private final AlertDialog dialog;

	DismissWizardDialogClickListener(SettingWizardActivity settingWizardActivity,
			final AlertDialog dialog) {
		this.activity = settingWizardActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
