/*
 * Runs the background scan off the main thread: it scans the service's selected packages with a
 * new BackgroundScanListener, passing false as the last argument.
 */
package com.syvovio.infosec.safebox.antivirus;

/**
 * 环扫线程
 * 
 * 
 */
class BackgroundScanThread extends Thread {

	final BackgroundScannerService service;

	BackgroundScanThread(final BackgroundScannerService service) {

		this.service = service;

	}

	@Override
	public void run() {

		service.scannerManager.scanSelectedPackages(service.selectedPackages, new BackgroundScanListener(service), false);

	}

}
