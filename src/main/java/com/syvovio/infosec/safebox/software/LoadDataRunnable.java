/*
 * Runs on a worker thread to fill whichever of the activity's two lists is still null, drops
 * incomplete APK records, then sends message 0 so the activity's handler updates the adapters on
 * the UI thread.
 */
package com.syvovio.infosec.safebox.software;

import com.syvovio.infosec.safebox.a.AppInfo;

class LoadDataRunnable implements Runnable {

		final SoftwareActivity activity;
	
		LoadDataRunnable(SoftwareActivity activity) {
			this.activity = activity;
		}
		
		public void run() {
			if (activity.softwareItems == null) {
				activity.softwareItems = activity.loadInstalledApps(activity.getApplicationContext());
			}
			if (activity.apkItems == null) {
				activity.apkItems = activity.loadBackedUpApps(activity.getApplicationContext());
			}
			
			//对于apkItems中信息不全的条目，认为不是apk
			for(int i=activity.apkItems.size(); i>0; i--) {
				// The loop walks from the end so each remove shifts only entries already checked;
				// any record lacking appName, version or size is dropped.
				AppInfo info = (AppInfo) activity.apkItems.get(i-1);
				Object v = info.getByKey("appName");
				if(v == null) activity.apkItems.remove(i-1);
				else {
					if(info.getByKey("version") == null) activity.apkItems.remove(i-1);
					else {
						if(info.getByKey("size") == null) activity.apkItems.remove(i-1);
					}
				}
			}
			
			activity.handler.sendEmptyMessage(0);
		}
	}
