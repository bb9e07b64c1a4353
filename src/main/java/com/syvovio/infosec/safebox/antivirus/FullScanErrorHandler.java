/*
 * On message 102 from FullScanListener, shows a cloud-scan error toast, cancels and frees the
 * scanner, and closes the activity; other codes are ignored.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

/**
 * 全盘查杀错误处理
 * 
 * 
 */
class FullScanErrorHandler extends Handler {

	final FullScannerActivity activity;

	FullScanErrorHandler(final FullScannerActivity activity) {

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 102:
			Toast.makeText(activity, activity.getString(R.string.cloud_scan_error), Toast.LENGTH_LONG).show();
			activity.scannerManager.cancelScan();
			activity.scannerManager.freeScanner();
			// exitRequested makes FullScanThread skip posting its completion message once its scan
			// calls return.
			activity.exitRequested = true;
			activity.finish();
		}

	}

}
