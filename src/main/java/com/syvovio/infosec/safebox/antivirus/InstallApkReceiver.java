/*
 * On every PACKAGE_ADDED broadcast, starts BackgroundScannerService with the new package's name
 * under "packagename". Other actions are ignored.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import pelmelix.common.TMSBootReceiver;

public final class InstallApkReceiver extends TMSBootReceiver{

	public void doOnRecv(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			String applicationName = intent.getDataString();
			if ((applicationName != null) && (applicationName.length() > 0)) {
				// The data string has the form "package:<name>", and the eight-character prefix is
				// dropped. A null or empty string is passed on unchanged.
				applicationName = applicationName.substring(8);
				Log.d("InstallApkReceiver", applicationName);
			}
			Intent serviceIntent = new Intent(context,BackgroundScannerService.class);
			serviceIntent.putExtra("packagename", applicationName);
			context.startService(serviceIntent);
		}
	}
}
