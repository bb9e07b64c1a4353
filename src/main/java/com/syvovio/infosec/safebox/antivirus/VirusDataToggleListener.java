/*
 * Flips the virus-database update item in the settings screen and stores its state under
 * "virusdata_update", committing synchronously.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.content.SharedPreferences;
import android.view.View;

/**
 * 病毒查询设置，病毒库更新监听器
 * 
 * 
 */
class VirusDataToggleListener implements View.OnClickListener {

	final ScannerSettingActivity activity;

	VirusDataToggleListener(final ScannerSettingActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		SharedPreferences.Editor editor = activity.prefs.edit();
		if (activity.virusUpdateItem.isChecked()) {

			activity.virusUpdateItem.setChecked(false);
			editor.putBoolean("virusdata_update", false);

		} else {

			activity.virusUpdateItem.setChecked(true);
			editor.putBoolean("virusdata_update", true);
			// Enabling also records the current time under "start_time"; disabling leaves the
			// earlier value in place.
			editor.putLong("start_time", System.currentTimeMillis());

		}
		editor.commit();

	}

}
