/*
 * Receives quick scan callbacks from the scanner and reports each scanned item to the activity's
 * scanHandler as a message. Every item raises fileCount. Risky kinds also raise virusCount and are
 * sent as what 1, and the rest are sent as what 0, with arg1 set to progress minus one. The finish
 * callback sends what 2 with arg1 -1, and errors go to errorHandler instead. The start, pause,
 * resume, cancel and other-file callbacks do nothing.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Message;
import android.util.Log;

import com.syvovio.infosec.safebox.R;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import pelmelix.common.module.qscanner.QScanResultEntity;
import pelmelix.fg.module.qscanner.QScanListenerV2;

/**
 * Turns scanner callbacks into scanHandler messages, so only the handler touches views.
 */
class ScanListener extends QScanListenerV2 {
	final QuickScannerActivity activity;

	private LinkedList recentProgress = new LinkedList();

	ScanListener(QuickScannerActivity quickscannerActivity) {
		this.activity = quickscannerActivity;
	}

	public void onFoundElseFile(int scanType, File file) {
	}

	public void onScanCanceled(int scanType) {
	}

	public void onScanContinue(int scanType) {
	}

	public void onScanError(int scanType, int errorCode) {
		// Errors go to errorHandler as what 102, not to scanHandler.
		this.activity.errorHandler.sendEmptyMessage(102);
	}

	public void onScanFinished(int scanType, List results) {
		// A new listener instance sends the message, but only its activity's scanHandler matters.
		// The result is the same what 2 message with progress -1, which QuickScanHandler treats as
		// the end of the scan.
		new ScanListener(this.activity).sendProgressMessage(this.activity.
				getString(R.string.scan_finish), -1);
	}

	public void onScanPaused(int scanType) {
	}

	@Override
	public void onScanProgress(int scanType, int progress,
			QScanResultEntity result) {
		handleScanResult(result, progress);
	}

	@Override
	public void onScanStarted(int scanType) {
	}

	private void sendProgressMessage(String strMsg, int progress) {
		if (this.recentProgress.size() == 20) {
			this.recentProgress.remove(0);
		}
		// obtainMessage binds the message to scanHandler, so sendToTarget delivers it there.
		Message msg = this.activity.scanHandler.obtainMessage();
		msg.obj = strMsg;
		msg.what = 2;
		msg.arg1 = progress;
		Log.d("QuickScannerActivity", "progress -> " + progress);
		msg.sendToTarget();
	}

	private void handleScanResult(QScanResultEntity result,
			int progress) {
		// judgeFlag true marks the item as harmless and selects message what 0; false selects what
		// 1, which adds the item to the virus list.
		boolean judgeFlag = true;
		// Types 2, 3 and 8 to 12 count as threats, while 0, 1 and any unlisted type count as
		// ordinary files. For example, a type 11 result at progress 40 adds one to both counters
		// and is sent as what 1 with arg1 39.
		switch (result.type) {
		case 0://未处理
			activity.fileCount++;
			judgeFlag = true;
			break;
		case 1://普通安全文件
			activity.fileCount++;
			judgeFlag = true;
			break;
		case 2://有风险
			Log.d("QuickScannerActivity",
					result.softName + " is TYPE_RISK ");
			activity.virusCount++;
			activity.fileCount++;
			judgeFlag = false;
			break;
		case 3://病毒文件
			Log.d("QuickScannerActivity",
					result.packageName + " is TYPE_VIRUS ");
			activity.virusCount++;
			activity.fileCount++;
			judgeFlag = false;
			break;
		case 8://非官方安装文件
			Log.d("QuickScannerActivity",
					result.packageName + " is TYPE_NOT_OFFICIAL ");
			activity.virusCount++;
			activity.fileCount++;
			judgeFlag = false;
			break;
		case 9://有资费风险
			Log.d("QuickScannerActivity",
					result.packageName + " is TYPE_RISK_PAY ");
			activity.virusCount++;
			activity.fileCount++;
			judgeFlag = false;
			break;
		case 10://盗窃用户帐号
			Log.d("QuickScannerActivity",
					result.packageName + " is TYPE_RISK_STEALACCOUNT ");
			activity.virusCount++;
			activity.fileCount++;
			judgeFlag = false;
			break;
		case 11://木马程序
			Log.d("QuickScannerActivity",
					result.packageName + " is TYPE_TROJAN ");
			activity.virusCount++;
			activity.fileCount++;
			judgeFlag = false;
			break;
		case 12://影响系统本身
			Log.d("QuickScannerActivity",
					result.packageName + " is TYPE_SYSTEM_FLAW ");
			activity.virusCount++;
			activity.fileCount++;
			judgeFlag = false;
			break;
		default:
			Log.d("QuickScannerActivity",
					result.softName + " is others! ");
			activity.fileCount++;
			judgeFlag = true;
		}
		if (judgeFlag) {
			Message message = activity.scanHandler.obtainMessage();
			message.obj = result;
			message.what = 0;
			message.arg1 = progress - 1;
			message.sendToTarget();
		} else {
			Message message = activity.scanHandler.obtainMessage();
			message.obj = result;
			message.what = 1;
			message.arg1 = progress - 1;
			message.sendToTarget();
		}
	}
}
