/*
 * Content observer that reloads the service's locked app list from its lock manager on each change
 * notification; callbacks run on the given handler's thread.
 */
package com.syvovio.infosec.safebox.antileak;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class LockAppsObserver extends ContentObserver {
final WatchDogService service;
	
	public LockAppsObserver(WatchDogService watchDogService, Handler handler) {
		super(handler);
		this.service=watchDogService;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		//查看内容变化
		Log.i("change", "The lockapps lists has changed!!");
		service.lockedApps = service.lockManager.getUsers();
	}
}
