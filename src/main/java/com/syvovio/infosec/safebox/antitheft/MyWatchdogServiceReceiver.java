/*
 * On each TIME_TICK broadcast, which the system sends once a minute, scans the running services
 * for the SmsService class name. If it is not found, SmsService is started, so a stopped service
 * is brought back at the next tick. Other actions are ignored.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class MyWatchdogServiceReceiver extends BroadcastReceiver {
	private final String watchdogTag = "MyWatchdogService";
	boolean smsServiceRunning = false;

	private String smsServiceName = "com.syvovio.infosec.safebox.antitheft.SmsService";

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
			final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service, so the match below cannot be cut
			// off by a limit.
			List<RunningServiceInfo> list_service = am.getRunningServices(Integer.MAX_VALUE);
			// Reset on every tick because the field outlives a single call when the same receiver
			// instance handles several broadcasts.
			smsServiceRunning = false;
			for (RunningServiceInfo temp_service : list_service) {
				if (smsServiceName.equals(temp_service.service.getClassName())) {
					smsServiceRunning = true;
					Log.d(watchdogTag, "here start my SmsService!!!!");
				}
			}
			// Starting only when no match was found avoids restarting a service that is already
			// running.
			if (smsServiceRunning == false) {
				Intent intentSmsService = new Intent(context, SmsService.class);
				context.startService(intentSmsService);
			}
		}
	}

}
