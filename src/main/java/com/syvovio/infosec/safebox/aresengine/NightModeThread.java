/*
 * Polls once a second while service.running is true. Inside the configured night window it starts
 * the white-list service and stops the black-list one; outside it calls restartServices. These
 * calls repeat every second, so they must tolerate being repeated.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.util.Log;

import com.syvovio.infosec.safebox.antiharassment.TimeRangeChecker;

class NightModeThread extends Thread {

	final NightModeService service;
	
	NightModeThread(NightModeService ns) {
		service = ns;
	}

	@Override
	public void run() {
		while (service.running) {
			try {
				if (TimeRangeChecker.isInNightTime(service.startHour,
						service.startMinute, service.endHour, service.endMinute)) {
					service.startService(service.whiteIntent);
					service.stopService(service.blackIntent);
					Log.d("NightModeService","START time");
				} else {
					service.restartServices();
				}
			} catch (Exception e) {
				Log.e("NightModeService", "Night mode service switch failed", e);
			}
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				// The interrupt flag is restored and the loop exits. Clearing service.running is
				// the other way to stop it.
				Thread.currentThread().interrupt();
				break;
			}
		}
	}
}
