/*
 * Turns scanner messages into UI on the handler's thread. What 0 and 1 add a row with the app's
 * soft name at the top of contentLayout, and 1 also collects the entity in virusList. What 2 ends
 * the scan by stopping the scanner and thread. It then shows either the virus list with a
 * clean-all button, or the safe summary, which is also written to the scan log.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import pelmelix.common.module.qscanner.QScanResultEntity;

/**
 * 全盘查杀结果处理
 * 
 * 
 */
class FullScanResultHandler extends Handler {

	final FullScannerActivity activity;

	FullScanResultHandler(final FullScannerActivity activity) {

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		// A new row view is inflated for every message, including what 2, where it is never added
		// to the layout.
		activity.inflater = activity.getLayoutInflater();
		activity.pendingView = activity.inflater.inflate(R.layout.activity_scanner_result, null);
		activity.summaryText = (TextView) activity.pendingView.findViewById(R.id.apk_name);

		// Only a positive arg1 updates the percentage; completion (arg1 of -1) and a first report
		// (arg1 of 0) skip it.
		if (msg.arg1 > 0) {

			activity.percentText.setText(String.valueOf(msg.arg1));

		}

		if (msg.arg1 == 99) {

			if (activity.cloudScanUpdate) {

				activity.scanResultText.setText(activity.getString(R.string.cloud_scan_tip));

			}

		}

		switch (msg.what) {

		// 安装的应用中没有发现不安全的软件
		case 0:

			activity.virusInfo = (QScanResultEntity) msg.obj;
			activity.summaryText.setText(activity.virusInfo.softName);
			activity.contentLayout.addView(activity.pendingView, 0);
			break;

		// 安装的应用中有不安全的软件
		case 1:

			activity.virusInfo = (QScanResultEntity) msg.obj;
			activity.virusList.add(activity.virusInfo);
			activity.summaryText.setText(activity.virusInfo.softName);
			activity.contentLayout.addView(activity.pendingView, 0);
			break;

		case 2:

			activity.progressBar.clearAnimation();
			activity.scrollLayout.setVisibility(View.GONE);
			activity.progressBar.setImageResource(R.drawable.finish_progress);
			activity.percentText.setText("100");
			activity.scannerManager.cancelScan();
			activity.scannerManager.freeScanner();
			try {

				// Thread.stop may throw a RuntimeException; it is printed and ignored so
				// scanThread is still set to null.
				activity.scanThread.stop();

			} catch (RuntimeException e) {

				e.printStackTrace();

			}
			activity.scanThread = null;

			if (activity.virusList.size() > 0) {

				activity.virusListView.setVisibility(View.VISIBLE);
				activity.buttonLayout1.setVisibility(View.VISIBLE);
				// adapterItems becomes the same list object as virusList, so a later clear of
				// adapterItems also empties virusList.
				activity.adapterItems = activity.virusList;
				activity.scanResultText.setText(activity.getString(R.string.find_virus) + activity.adapterItems.size() + activity.getString(R.string.kill_virus));
				activity.refreshVirusList();
				activity.cleanAllButton.setOnClickListener(new DeleteVirusClickListener(FullScanResultHandler.this));

			} else {

				activity.safeLayout.setVisibility(View.VISIBLE);
				activity.buttonLayout2.setVisibility(View.VISIBLE);
				activity.scanSummary = activity.getString(R.string.scan_file) + activity.fileCount + activity.getString(R.string.bracket) + activity.context.getString(R.string.zero_virus)
						+ activity.getString(R.string.zero_clean) + "\r\n";
				activity.saveScanLog(activity.scanSummary);
				activity.scanResultText.setText(R.string.safe_tip);
				// Elapsed time in whole seconds by integer division; for example, a start of 1000
				// ms and an end of 5500 ms give 4.
				activity.lastUpdateMillis = (activity.scanEndMillis - activity.scanStartMillis) / 1000;
				activity.scanStyleText.setText(R.string.full_scan);
				activity.scanTimeText.setText(activity.lastUpdateMillis + activity.getString(R.string.sec_unit));
				activity.scanFileText.setText(String.valueOf(activity.fileCount));

			}
			break;

		}

	}

}
