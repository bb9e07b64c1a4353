/*
 * Binder handed to bound clients that forwards each notified path to the service's addWatchedPath.
 */
package com.syvovio.infosec.safebox.antileak;

import android.os.Binder;

public class WatchDogBinder extends Binder implements WatchDogInterface {

	final WatchDogService service;

	public WatchDogBinder(WatchDogService watchDogService) {
		this.service=watchDogService;
	}

	@Override
	public void notifyPath(String path) {
		service.addWatchedPath(path);
		
	}
}
