/*
 * On message 102, shows a cloud-scan error toast, cancels and frees the quick scanner, sets the
 * activity's finished flag and closes it; other message codes are ignored.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

/**
 * 快速查杀错误处理
 * 
 * 
 */
class QuickScanErrorHandler extends Handler {

	final QuickScannerActivity activity;

	QuickScanErrorHandler(final QuickScannerActivity activity) {

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 102:
			Toast.makeText(activity, activity.getString(R.string.cloud_scan_error), Toast.LENGTH_LONG).show();
			activity.scannerManager.cancelScan();
			activity.scannerManager.freeScanner();
			activity.finished = true;
			activity.finish();
		}

	}

}
