/*
 * Loads the app list off the UI thread, assigning it before messaging the handler with 0, so the
 * handler always sees the new list.
 */
package com.syvovio.infosec.safebox.antileak;

class AppLockLoadThread extends Thread {
	final AppLockActivity activity;
	
	AppLockLoadThread(AppLockActivity appLockActivity) {
		this.activity=appLockActivity;
	}

	@Override
	public void run() {
		activity.appList = activity.getAppInfoList(activity.context);
		activity.handler.sendEmptyMessage(0);
	}
}
