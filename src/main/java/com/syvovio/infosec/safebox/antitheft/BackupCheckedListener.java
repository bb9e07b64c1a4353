/*
 * Mirrors a checkbox onto the wizard activity's sendSmsEnabled flag, so after each change the flag
 * equals the checked state the box reported.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.util.Log;
import android.widget.CompoundButton;

class BackupCheckedListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final SettingWizardActivity activity;

	BackupCheckedListener(SettingWizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the checked branch logs; both branches overwrite the flag.
		if (isChecked) {
			Log.v("SettingWizardActivity", "backup checked");
			activity.sendSmsEnabled = true;
		} else {
			activity.sendSmsEnabled = false;
		}
	}
}
