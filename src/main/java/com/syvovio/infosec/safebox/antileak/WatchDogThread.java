package com.syvovio.infosec.safebox.antileak;

import android.app.ActivityManager;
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
		// Loops until service.running is false. Any exception in a pass is swallowed and the loop
		// continues.
		while (service.running) {
			try {
				service.keyguardManager = (KeyguardManager) service
						.getSystemService(Context.KEYGUARD_SERVICE);
				// While the screen is locked, the unlocked set is cleared, so each locked app asks
				// again after the device is unlocked.
				if (service.keyguardManager.inKeyguardRestrictedInputMode()) {
					service.watchedPaths.clear();
				}
				ComponentName name = ((ActivityManager.RunningTaskInfo) service.activityManager.getRunningTasks(1)
						.get(0)).topActivity;
				String tmp = name.getPackageName();
				if (service.lockedApps.contains(tmp)) {
					System.out.println("检测到有此包名");

					// A package in watchedPaths is already unlocked, so the thread only sleeps 200
					// ms before checking again.
					if (service.watchedPaths.contains(tmp)) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						// Tells the lock screen which package it is guarding.
						service.lockIntent.putExtra("packname", tmp);
						service.startActivity(service.lockIntent);
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
