/*
 * Routes clicks on the scanner menu by view id: back finishes the screen, four items open their
 * own screens, and the update item needs a network.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class MenuClickListener implements View.OnClickListener {
	final ScannerActivityUi ui;
	
	MenuClickListener(ScannerActivityUi layoutactivityscannersta) {
		this.ui = layoutactivityscannersta;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回选项
			this.ui.finish();
			break;
		case R.id.set:// 设置选项
			this.ui.openActivity(ScannerSettingActivity.class);
			break;
		case R.id.quick_scan:// 快速扫描
			this.ui.openActivity(QuickScannerActivity.class);
			break;
		case R.id.full_scan:// 全盘扫描
			this.ui.openActivity(FullScannerActivity.class);
			break;
		case R.id.scan_log:// 扫描日志
			this.ui.openActivity(ScannerLogActivity.class);
			break;
		case R.id.virus_update:// 病毒库更新
			// A null activeNetwork means no connection, so the update dialog is skipped and a
			// failure toast is shown instead.
			if (this.ui.activeNetwork != null) {
				this.ui.showUpdateDialog();
			} else {
				Toast.makeText(this.ui, this.ui.context
						.getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}
}
