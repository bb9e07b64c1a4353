/*
 * Finishes the scanner settings activity when its close button is clicked; the toggle listeners
 * have already committed each preference change.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.view.View;

/**
 * 病毒查询设置，关闭按钮监听器
 * 
 * 
 */
class ScannerSettingCloseListener implements View.OnClickListener {

	final ScannerSettingActivity activity;

	ScannerSettingCloseListener(final ScannerSettingActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		activity.finish();

	}

}
