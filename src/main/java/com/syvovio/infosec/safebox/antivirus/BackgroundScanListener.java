/*
 * Callback for the background scanner. Each per-package progress report is classified by its type
 * code and posted to the service's scanHandler, as what 0 for harmless or what 1 for flagged. When
 * the scan finishes, it cancels the scanner and stops and clears the service's scan thread. All
 * other callbacks are empty.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.List;

import pelmelix.common.module.qscanner.QScanResultEntity;
import pelmelix.fg.module.qscanner.QScanListenerV2;

/**
 * 环扫监听器
 * 
 * 
 */
class BackgroundScanListener extends QScanListenerV2 {

	final BackgroundScannerService service;

	BackgroundScanListener(BackgroundScannerService service) {

		this.service = service;

	}

	@Override
	public void onScanCanceled(int arg0) {

	}

	@Override
	public void onScanError(int arg0, int arg1) {

	}

	@Override
	public void onFoundElseFile(int taskId, File file) {

	}

	@Override
	public void onScanStarted(int taskId) {

	}

	@Override
	public void onScanProgress(int taskId, int size, QScanResultEntity info) {

		reportResult(info, size);

	}

	@Override
	public void onScanFinished(int taskId, List results) {

		service.scannerManager.cancelScan();
		// Thread.stop may throw a RuntimeException; it is printed and ignored so scanThread is
		// still set to null afterwards.
		try {

			service.scanThread.stop();

		} catch (RuntimeException e) {

			e.printStackTrace();

		}
		service.scanThread = null;

	}

	@Override
	public void onScanPaused(int taskId) {

	}

	@Override
	public void onScanContinue(int taskId) {

	}

	private void reportResult(QScanResultEntity info, int size) {

		boolean qsresult = true;
		// Types 0 and 1 and any unlisted type count as harmless; 2, 3 and 8 to 12 are flagged and
		// logged by package or soft name. For example, type 9 logs "is TYPE_RISK_PAY" and posts
		// what 1.
		switch (info.type) {
		case 0:
			qsresult = true;
			break;
		case 1:
			qsresult = true;
			break;
		case 3:
			Log.d("BackgroundScannerService", info.packageName + " is TYPE_VIRUS ");
			qsresult = false;
			break;
		case 2:
			Log.d("BackgroundScannerService", info.softName + " is TYPE_RISK ");
			qsresult = false;
			break;
		case 8:
			Log.d("BackgroundScannerService", info.packageName + " is TYPE_NOT_OFFICIAL ");
			qsresult = false;
			break;
		case 9:
			Log.d("BackgroundScannerService", info.packageName + " is TYPE_RISK_PAY ");
			qsresult = false;
			break;
		case 10:
			Log.d("BackgroundScannerService", info.packageName + " is TYPE_RISK_STEALACCOUNT ");
			qsresult = false;
			break;
		case 11:
			Log.d("BackgroundScannerService", info.packageName + " is TYPE_TROJAN ");
			qsresult = false;
			break;
		case 12:
			Log.d("BackgroundScannerService", info.packageName + " is TYPE_SYSTEM_FLAW ");
			qsresult = false;
			break;
		default:
			Log.d("BackgroundScannerService", info.softName + " is others! ");
			qsresult = true;

		}

		if (qsresult) {

			// Either message makes BackgroundScanHandler call stopSelf on the service.
			Message msg = service.scanHandler.obtainMessage();
			msg.obj = info;
			msg.what = 0;
			msg.sendToTarget();

		} else {

			Message msg = service.scanHandler.obtainMessage();
			msg.obj = info;
			msg.what = 1;
			msg.sendToTarget();

		}

	}

}
