/*
 * Flips the Wi-Fi virus-database update item in the settings screen and saves the new state under
 * "wlan_virusdata_update", committing synchronously so the stored value matches the check mark
 * when the click returns.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.content.SharedPreferences;
import android.view.View;

/**
 * 病毒查询设置，wifi网络下环扫，是否自动更新病毒库监听器
 * 
 * 
 */
class WlanVirusDataToggleListener implements View.OnClickListener {

	final ScannerSettingActivity activity;

	WlanVirusDataToggleListener(final ScannerSettingActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		SharedPreferences.Editor editor = activity.prefs.edit();
		if (activity.wlanVirusUpdateItem.isChecked()) {

			activity.wlanVirusUpdateItem.setChecked(false);
			editor.putBoolean("wlan_virusdata_update", false);

		} else {

			activity.wlanVirusUpdateItem.setChecked(true);
			editor.putBoolean("wlan_virusdata_update", true);

		}
		editor.commit();

	}

}
