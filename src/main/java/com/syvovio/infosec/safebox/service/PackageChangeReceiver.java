package com.syvovio.infosec.safebox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the daemon's package changes ("mom.action.PACKAGE_CHANGE") to the service's thread.
 */
class PackageChangeReceiver extends BroadcastReceiver {
	final PermControlService1 service;

	PackageChangeReceiver(PermControlService1 service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.enqueueIntent(intent);
	}
}
