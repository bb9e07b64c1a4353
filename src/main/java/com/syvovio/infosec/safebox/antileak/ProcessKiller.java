/*
 * Asks the system to kill background processes for each entry returned by getRunningAppProcesses,
 * passing that entry's process name to killBackgroundProcesses.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessKiller {
	public static void killAllBackgroundProcesses(Context context) {
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procList = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
			activityManager.killBackgroundProcesses(procInfo.processName);
		}
	}
}
