/*
 * Runs the installed-package scan off the UI thread and records the times that QuickScanHandler
 * uses for its elapsed-time display.
 */
package com.syvovio.infosec.safebox.antivirus;

class ScanThread extends Thread {
	final QuickScannerActivity activity;
	
	ScanThread(QuickScannerActivity quickscannerActivity) {
		this.activity = quickscannerActivity;
	}
	
	public void run(){
		this.activity.scanStartTime = System.currentTimeMillis();
		// Cloud checking is requested only when it is enabled and either Wi-Fi or mobile data is
		// connected.
		if(this.activity.cloudUpdate && (this.activity.wifiConnected || this.activity.mobileConnected)){
			this.activity.scannerManager.scanInstalledPackages(new ScanListener(activity), true);
		}else{
			this.activity.scannerManager.scanInstalledPackages(new ScanListener(activity), false);
		}
		this.activity.scanEndTime = System.currentTimeMillis();
		if(this.activity.finished){
			this.activity.scanThread = null;
		}
	}
}
