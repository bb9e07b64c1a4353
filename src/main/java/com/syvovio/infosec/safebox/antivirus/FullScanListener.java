/*
 * Scanner callback for the full scan. Each progress report is classified by type code, tallied
 * into the activity's fileCount and virusCount, and posted to resultHandler as what 0 (harmless)
 * or what 1 (flagged), with arg1 set to size minus one. Errors go to errorHandler as 102.
 * showProgress posts what 2, which the result handler treats as the end of the scan.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import pelmelix.common.module.qscanner.QScanResultEntity;
import pelmelix.fg.module.qscanner.QScanListenerV2;

/**
 * 全盘查杀监听器
 * 
 * 
 */
class FullScanListener extends QScanListenerV2 {

	final FullScannerActivity activity;

	private LinkedList pendingResults = new LinkedList();

	FullScanListener(final FullScannerActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onScanCanceled(int arg0) {

	}

	@Override
	public void onScanError(int arg0, int arg1) {

		// Any scan error, whatever its two codes, becomes message 102, which stops the scanner and
		// finishes the activity.
		activity.errorHandler.sendEmptyMessage(102);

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

	}

	@Override
	public void onScanPaused(int taskId) {

	}

	@Override
	public void onScanContinue(int taskId) {

	}

	void showProgress(String scanResult, int size) {

		if (pendingResults.size() == 20) {

			pendingResults.remove(0);

		}
		Message msg = activity.resultHandler.obtainMessage();
		msg.obj = scanResult;
		msg.what = 2;
		// FullScanThread passes -1 here, so arg1 is negative and the result handler skips the
		// percentage update before it sets the text to 100.
		msg.arg1 = size;
		Log.d("FullScannerActivity", "progress -> " + size);
		msg.sendToTarget();

	}

	private void reportResult(QScanResultEntity info, int size) {

		boolean qsresult = true;
		// Every case counts one file. virusCount grows for types 2, 3 and 9 to 12 but not for 8,
		// which is still flagged. For example, type 8 leaves virusCount unchanged yet posts what
		// 1.
		switch (info.type) {

		case 0:
			activity.fileCount++;
			qsresult = true;
			break;
		case 1:
			activity.fileCount++;
			qsresult = true;
			break;
		case 3:
			Log.d("FullScannerActivity", info.packageName + " is TYPE_VIRUS ");
			activity.virusCount++;
			activity.fileCount++;
			qsresult = false;
			break;
		case 2:
			Log.d("FullScannerActivity", info.softName + " is TYPE_RISK ");
			activity.virusCount++;
			activity.fileCount++;
			qsresult = false;
			break;
		case 8:
			Log.d("FullScannerActivity", info.packageName + " is TYPE_NOT_OFFICIAL ");
			activity.fileCount++;
			qsresult = false;
			break;
		case 9:
			Log.d("FullScannerActivity", info.packageName + " is TYPE_RISK_PAY ");
			activity.virusCount++;
			activity.fileCount++;
			qsresult = false;
			break;
		case 10:
			Log.d("FullScannerActivity", info.packageName + " is TYPE_RISK_STEALACCOUNT ");
			activity.virusCount++;
			activity.fileCount++;
			qsresult = false;
			break;
		case 11:
			Log.d("FullScannerActivity", info.packageName + " is TYPE_TROJAN ");
			activity.virusCount++;
			activity.fileCount++;
			qsresult = false;
			break;
		case 12:
			Log.d("FullScannerActivity", info.packageName + " is TYPE_SYSTEM_FLAW ");
			activity.virusCount++;
			activity.fileCount++;
			qsresult = false;
			break;
		default:
			Log.d("FullScannerActivity", info.softName + " is others! ");
			activity.fileCount++;
			qsresult = true;

		}

		if (qsresult) {

			Message msg = activity.resultHandler.obtainMessage();
			msg.obj = info;
			msg.what = 0;
			// For a report with size 100, arg1 is 99, the value at which the result handler shows
			// the cloud-scan tip. Size 1 gives 0, which leaves the percentage text unchanged.
			msg.arg1 = size - 1;
			msg.sendToTarget();

		} else {

			Message msg = activity.resultHandler.obtainMessage();
			msg.obj = info;
			msg.what = 1;
			msg.arg1 = size - 1;
			msg.sendToTarget();

		}

	}

}
