/*
 * Runs the full scan on its own thread: installed packages first, then uninstalled APKs, each with
 * a fresh FullScanListener, timed by scanStartMillis and scanEndMillis. The boolean passed is true
 * only when cloud scan is enabled and Wi-Fi or mobile data is connected. Unless an error set
 * exitRequested, it then posts the completion message through showProgress.
 */
package com.syvovio.infosec.safebox.antivirus;

import com.syvovio.infosec.safebox.R;

/**
 * 全盘查杀线程
 * 
 * 
 */
class FullScanThread extends Thread {

	final FullScannerActivity activity;

	FullScanThread(final FullScannerActivity activity) {

		this.activity = activity;

	}

	@Override
	public void run() {

		activity.scanStartMillis = System.currentTimeMillis();
		
		if (activity.cloudScanUpdate) {

			if (activity.wifiConnected || activity.mobileConnected) {

				activity.scannerManager.scanInstalledPackages(new FullScanListener(activity), true);
				activity.scannerManager.scanUninstalledApks(new FullScanListener(activity), true);

			} else {

				activity.scannerManager.scanInstalledPackages(new FullScanListener(activity), false);
				activity.scannerManager.scanUninstalledApks(new FullScanListener(activity), false);

			}

		} else {

			activity.scannerManager.scanInstalledPackages(new FullScanListener(activity), false);
			activity.scannerManager.scanUninstalledApks(new FullScanListener(activity), false);

		}
		
		activity.scanEndMillis = System.currentTimeMillis();
		if (activity.exitRequested == true) {
			
			activity.scanThread = null;

		} else {

			// 扫描完毕
			new FullScanListener(activity).showProgress(activity.getString(R.string.scan_finish), -1);

		}

	}

}
