package com.syvovio.infosec.safebox.antileak;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Polls the foreground task and starts the lock screen when a locked
 * package comes to the front.
 */
class WatchDogThread extends Thread {
	final WatchDogService service;

	 WatchDogThread(WatchDogService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		// Loops until service.running is false, one pass every 200 ms. Any exception in a pass is
		// swallowed and the loop continues.
		String lastTop = null;
		while (service.running) {
			try {
				service.keyguardManager = (KeyguardManager) service
						.getSystemService(Context.KEYGUARD_SERVICE);
				// While the screen is locked, the unlocked set is cleared, so each locked app asks
				// again after the device is unlocked.
				if (service.keyguardManager.inKeyguardRestrictedInputMode()) {
					service.watchedPaths.clear();
					lastTop = null;
				}
				ComponentName name = service.activityManager.getRunningTasks(1)
						.get(0).topActivity;
				String tmp = name.getPackageName();
				// A package in watchedPaths is already unlocked. The lock screen is started once
				// each time a locked package comes to the front.
				if (service.lockedApps.contains(tmp) && !service.watchedPaths.contains(tmp)
						&& !tmp.equals(lastTop)) {
					System.out.println("检测到有此包名");
					// Tells the lock screen which package it is guarding.
					service.lockIntent.putExtra("packname", tmp);
					service.startActivity(service.lockIntent);
				}
				lastTop = tmp;
			} catch (Exception e) {
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
