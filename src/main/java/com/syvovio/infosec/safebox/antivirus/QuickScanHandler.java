/*
 * Handles scan progress messages on the UI thread and draws the quick scan screen from them.
 * Messages what 0 and 1 each add the scanned item's name as a new row in contentShower, and what 1
 * also records the item in virusList. Message what 2 ends the scan: it cancels and frees the
 * scanner, stops and clears scanThread, then shows either the found items with a clean-all button
 * or the safe panel with a saved log line.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import pelmelix.common.module.qscanner.QScanResultEntity;

class QuickScanHandler extends Handler {
	final QuickScannerActivity activity;
	
	QuickScanHandler(QuickScannerActivity quickscannerActivity) {
		this.activity = quickscannerActivity;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A fresh row is inflated on every message, even what 2, because an inflated view can be
		// added to only one parent.
		this.activity.inflater = this.activity.getLayoutInflater();
		this.activity.itemView = this.activity.inflater.inflate(R.layout.activity_scanner_result, null);
		this.activity.scanSizeText = (TextView)this.activity.itemView.
				findViewById(R.id.apk_name);
		// arg1 is the scanner's progress minus one, so progress 1 arrives as 0 and leaves the
		// percent text unchanged, and the finish message carries -1 and is skipped too; 99 means
		// progress 100.
		if(msg.arg1 > 0){
			this.activity.percentText.setText(String.valueOf(msg.arg1));
		}
		if(msg.arg1 == 99 && this.activity.cloudUpdate){
			this.activity.scanResultText.setText(this.activity.getString(R.string.cloud_scan_tip));
		}
		
		switch(msg.what){
		case 0:
			this.activity.scanResult = (QScanResultEntity)msg.obj;
			this.activity.scanSizeText.setText(this.activity.scanResult.softName);
			// Index 0 puts the newest item above the earlier ones.
			this.activity.contentShower.addView(this.activity.itemView, 0);
			break;
		case 1:
			this.activity.scanResult = (QScanResultEntity)msg.obj;
			this.activity.virusList.add(this.activity.scanResult);
			this.activity.scanSizeText.setText(this.activity.scanResult.softName);
			this.activity.contentShower.addView(this.activity.itemView, 0);
			break;
		case 2:
			this.activity.progressBar.clearAnimation();
			this.activity.scrollLayout.setVisibility(View.GONE);
			this.activity.progressBar.setImageResource(R.drawable.finish_progress);
			this.activity.percentText.setText("100");
			
			this.activity.scannerManager.cancelScan();
			this.activity.scannerManager.freeScanner();
			try{
				this.activity.scanThread.stop();
			}catch(RuntimeException e){
				e.printStackTrace();
			}
			this.activity.scanThread = null;
			
			// The break inside this branch leaves the switch, so the time and file count below are
			// filled in only when nothing was found.
			if(this.activity.virusList.size() > 0){
				this.activity.virusListView.setVisibility(View.VISIBLE);
				this.activity.btnContainer1.setVisibility(View.VISIBLE);
				this.activity.virusData = this.activity.virusList;
				this.activity.scanResultText.setText(this.activity.getString(R.string.find_virus) + this.activity.virusData.size()
						+ this.activity.getString(R.string.kill_virus));
				this.activity.refreshVirusList();
				this.activity.cleanAllButton.setOnClickListener(new VirusDeleteClickListener(this));
				break;
			}else{
				this.activity.scanSafeLayout.setVisibility(View.VISIBLE);
				this.activity.btnContainer2.setVisibility(View.VISIBLE);
				this.activity.scanLogMessage = this.activity.getString(R.string.scan_file) + this.activity.fileCount + this.activity.getString(R.string.bracket)
						+ this.activity.getString(R.string.zero_virus) + this.activity.getString(R.string.zero_clean) + "\r\n";
				this.activity.saveScanLog(this.activity.scanLogMessage);
				this.activity.scanResultText.setText(this.activity.getString(R.string.safe_tip));
			}
			// Elapsed seconds are the millisecond span between the start and end times set by
			// ScanThread, divided by 1000.
			this.activity.lastCheckTime = (this.activity.scanEndTime - this.activity.scanStartTime) / 1000;
			this.activity.scanStyleText.setText(R.string.quick_scan);
			this.activity.scanTimeText.setText(this.activity.lastCheckTime + this.activity.getString(R.string.sec_unit));
			this.activity.scanFileText.setText(String.valueOf(this.activity.fileCount));
			break;
		}
	}
}
