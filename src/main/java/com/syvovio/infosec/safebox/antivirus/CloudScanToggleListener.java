/*
 * Flips the cloud-scan check item in the settings screen and writes the new state under
 * "cloud_scan_update", committing synchronously so the value is stored when the click returns.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.content.SharedPreferences;
import android.view.View;

/**
 * 病毒查询设置，是否开启云查询监听器
 * 
 * 
 */
class CloudScanToggleListener implements View.OnClickListener {

	final ScannerSettingActivity activity;

	CloudScanToggleListener(final ScannerSettingActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		SharedPreferences.Editor editor = activity.prefs.edit();
		if (activity.cloudScanItem.isChecked()) {

			activity.cloudScanItem.setChecked(false);
			editor.putBoolean("cloud_scan_update", false);

		} else {

			activity.cloudScanItem.setChecked(true);
			editor.putBoolean("cloud_scan_update", true);

		}
		editor.commit();

	}

}
