/*
 * Shows the three scan settings from MYPREFS as SettingItemViews and attaches a toggle listener to
 * each. The keys match what other screens read: virusdata_update and wlan_virusdata_update drive
 * the automatic checks in ScannerActivityUi, and cloud_scan_update is read into
 * QuickScannerActivity.cloudUpdate.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.syvovio.infosec.safebox.R;

/**
 * 扫描设置界面
 */
public class ScannerSettingActivity extends Activity {
	private ImageView backButton;
	SharedPreferences prefs;
	private int prefs_mode = 0;
	SettingItemView cloudScanItem;
	SettingItemView wlanVirusUpdateItem;
	SettingItemView virusUpdateItem;

	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_scanner_setting);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new ScannerSettingCloseListener(this));
		cloudScanItem = (SettingItemView) findViewById(R.id.cloud_scan);
		virusUpdateItem = (SettingItemView) findViewById(R.id.virus_update);
		wlanVirusUpdateItem = (SettingItemView) findViewById(R.id.wlan_virus_update);
		prefs = getSharedPreferences("MYPREFS", prefs_mode);
		// A key that was never stored reads as false, so with nothing stored all three items show
		// unchecked.
		final boolean booleanVirusDataUpdate = prefs.getBoolean("virusdata_update", false);
		final boolean booleanWlanVirusDataUpdate = prefs.getBoolean("wlan_virusdata_update", false);
		final boolean booleanCloudScanUpdate = prefs.getBoolean("cloud_scan_update", false);
		// setChecked also swaps the item's description between its on and off texts, so each
		// branch sets both.
		if (booleanVirusDataUpdate) {
			virusUpdateItem.setChecked(true);
		} else {
			virusUpdateItem.setChecked(false);
		}
		virusUpdateItem.setOnClickListener(new VirusDataToggleListener(this));

		if (booleanWlanVirusDataUpdate) {
			wlanVirusUpdateItem.setChecked(true);
		} else {
			wlanVirusUpdateItem.setChecked(false);
		}
		wlanVirusUpdateItem.setOnClickListener(new WlanVirusDataToggleListener(this));

		if (booleanCloudScanUpdate) {
			cloudScanItem.setChecked(true);
		} else {
			cloudScanItem.setChecked(false);
		}
		cloudScanItem.setOnClickListener(new CloudScanToggleListener(this));
	}
}
