/*
 * Gives the lock screen its handle to the watchdog service by storing the bound binder on the
 * activity as appUnlocker.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class LockScreenServiceConnection implements ServiceConnection {
	final LockScreenActivity activity;
	
	LockScreenServiceConnection(LockScreenActivity activity){
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		// The binder must implement WatchDogInterface, or this cast throws. Until this callback
		// runs, appUnlocker keeps its old value, and a disconnect leaves it unchanged.
		activity.appUnlocker = ((WatchDogInterface) service);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		
	}
}
