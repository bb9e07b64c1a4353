/*
 * Reacts to outgoing-call and call-state broadcasts while the anti-eavesdrop switch is on. When a
 * call starts, it saves each app's microphone status to "PermissionStore", sets every status to 1,
 * kills matching processes and, on off-hook, shows the tip window. When the call ends, it writes
 * the saved statuses back and removes the window. The "idle" preference marks a call in progress,
 * so the snapshot is taken once per call and restored only after one was marked.
 * AntiEavesdropActivity also calls the static helpers, and recordPermission must run before
 * closePermission for recoverPermission to bring back the pre-call values.
 */
package com.syvovio.infosec.safebox.antiEavesdrop;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syvovio.infosec.safebox.db.DatabaseManager;
import com.syvovio.infosec.safebox.service.DaemonController;
import com.mediatek.common.mom.PermissionRecord;

import java.util.ArrayList;
import java.util.List;

public class RecordVoicePermBroadcastReceiver extends BroadcastReceiver {
	static String logTag="RecordVoicePermBroadcastReceiver";
	/**
	 * Passed by AntiEavesdropActivity to closePermission and killAppsAndServices; when it is null,
	 * closePermission copies nothing into it.
	 */
	public static PermissionRecord savedRecords[];
	/**
	 * Overwrites "PermissionStore" with entries of the form "<pr.a>+<pr.a()>;". For example, two
	 * records give "p1+0;p2+2;". recoverPermission parses this exact format, so the two must
	 * change together.
	 */
	public static void recordPermission(Context c)
	{
		Log.d(logTag, "recordPermission(Context c)");
		
		SharedPreferences sp
			= c.getSharedPreferences("RecordVoice", Context.MODE_PRIVATE);
		SharedPreferences.Editor sedit  = sp.edit();
		String toWriteStr = null;
		List<PermissionRecord> recordList = 
				DatabaseManager.getPermissionRecords("sub-permission.RECORD_MIC");
		
		StringBuffer recordSb=new StringBuffer();
		for (PermissionRecord pr : recordList) {
			int per_num = pr.a();
			String pkg=pr.a;
			recordSb.append(pkg+"+" + per_num
					+ ";");
			Log.d(logTag, pr.a+" ," + pr.b + ", " 
					+ pr.a());
		}
		toWriteStr = recordSb.toString();
		sedit.putString("PermissionStore", toWriteStr);
		Log.d(logTag, "recordPermission: toWriteStr = " + toWriteStr);
		sedit.commit();
		
	}
	
	/**
	 * Sets each microphone record's status to 1, the value logged as denied, and pushes it to
	 * DaemonController. The pre-change copy goes into recordedStatus only when its length equals
	 * the current list size. With three records, an array of three is filled in order, while an
	 * array of two, or null, is left untouched even though all three records are still closed.
	 */
	public static void closePermission(Context c, PermissionRecord recordedStatus[])
	{
		Log.d(logTag, "closePermission(Context c, PermissionRecord[] recordedStatus)" );
		List<PermissionRecord> recordList = 
				DatabaseManager.getPermissionRecords("sub-permission.RECORD_MIC");
		if(recordList == null)
		{
			Log.d(logTag, "closePermission failed" );
			return;
		}
		
		int initSize = recordList.size();
		int endSize;
		if(recordedStatus != null)
		{
			endSize = recordedStatus.length;
		}else
		{
			endSize = -1;
		}
		
		int i=0;
		for (PermissionRecord pr : recordList) {
			if(initSize == endSize)
			{
				recordedStatus[i++] = new PermissionRecord(pr.a, pr.b, pr.a());
			}
			pr.a(1);
			DaemonController.setPermissionRecord(pr, c);
		}
		return;
	}
	
	
	
	/**
	 * Builds the target list from recordedStatus when flag is false, or from the live records when
	 * flag is true, then kills the background processes of matching running apps and services.
	 * With flag true, every record is killed on each pass: 3 running processes and 2 records give
	 * 6 kill calls in the process loop alone. With flag false, a record is killed only if its
	 * package equals the process name and its status is not 1.
	 */
	public static void killAppsAndServices(Context c, PermissionRecord recordedStatus[] ,boolean flag)
	{
		Log.d(logTag, "killAppsAndServices(Context c, PermissionRecord[] recordedStatus, boolean flag)" );
		List<PermissionRecord> recordList = 
				DatabaseManager.getPermissionRecords("sub-permission.RECORD_MIC");
		
		ArrayList<PermissionRecord> killedApps = new ArrayList<PermissionRecord>();
		if(flag == false)
		{
			for(PermissionRecord tr: recordedStatus)
			{
				killedApps.add(tr);
			}
		}else
		{
			for (PermissionRecord pr : recordList) {
				killedApps.add(pr);
			}
		}
		
		ActivityManager am = (ActivityManager) c.getSystemService(
				c.ACTIVITY_SERVICE);
		// Only the first 50 running services are inspected.
		List<ActivityManager.RunningServiceInfo> serviceInfo = am.getRunningServices(50);
		List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
		
		Log.d(logTag, "IMobileManager.PERMISSION_STATUS_DENIED = "+ "1" );
		Log.d(logTag, "IMobileManager.PERMISSION_STATUS_GRANTED = "+ "0" );
		Log.d(logTag, "IMobileManager.PERMISSION_STATUS_CHECK = "+ "2" );
		
		String packageStatus, realPkgName;
		for (ActivityManager.RunningAppProcessInfo ri : processInfo) {
			packageStatus = ri.processName;
			
			for(PermissionRecord tr: killedApps)
			{
				realPkgName = tr.a;
				//kill requirement (always kill when flag is set):
				//1. the app name is same (app and process)
				//2. the permission is not DENIED
				if(!packageStatus.equals(realPkgName) || tr.a() == 1)
				{
					if(!flag)
					{
						continue;
					}
				}
				am.killBackgroundProcesses(tr.a);
				Log.d(logTag, "killedApp = " + tr.a + tr.a());
			}
		}
		
		String uidName;
		for(ActivityManager.RunningServiceInfo ri : serviceInfo)
		{
			uidName = ri.clientPackage;
			packageStatus = ri.process;
			
			for(PermissionRecord tr: killedApps)
			{
				realPkgName = tr.a;
				// Services also match on the client package bound to them, not only on process
				// name.
				if(packageStatus.equals(realPkgName) || 
						(uidName != null && uidName.equals(realPkgName)))
				{
					if(tr.a() != 1 || flag)///in killapps, 0 means permitting, 1 means deny permission
					{
						am.killBackgroundProcesses(tr.a);
						Log.d(logTag, "killedService = " + tr.a + tr.a());
					}
				}
			}
		}
	}
	
	
	/**
	 * Splits on ";" and then on "+", which is escaped because split takes a regex. A trailing ";"
	 * yields no empty entry, since split drops trailing empty strings. For "app+2;" the parts are
	 * "app" and "2", restored as status 2. The permission name is fixed here because the store
	 * does not save it.
	 */
	public static void recoverPermission(Context c)
	{
		Log.d(logTag, "recoverPermission(Context c)");
		
		SharedPreferences sp
			= c.getSharedPreferences("RecordVoice", Context.MODE_PRIVATE);
		String pmStr = sp.getString("PermissionStore", 
			null);
		Log.d(logTag, "pmStr = " + pmStr);
		// An absent or empty store means no snapshot was written, so nothing is restored.
		if(pmStr == null || pmStr.length() == 0)
		{
			Log.d(logTag, "recoverPermission failed");
			return;
			
		}
		String[] tmp, allPmn = pmStr.split(";");
		for (String curPer : allPmn) {
			tmp = curPer.split("\\+");
			Log.d(logTag, "recoverPermission: tmp[0] = "+ tmp[0]);
			Log.d(logTag, "recoverPermission: tmp[1] = "+ tmp[1]);

			DaemonController.setPermissionRecord(new PermissionRecord(
					tmp[0], "sub-permission.RECORD_MIC", 
					Integer.parseInt(tmp[1])), c);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Initialised on every broadcast before any permission change is made.
		DaemonController.init(context);
		Log.d(logTag, "Receive BroadcastReceiver");
		SharedPreferences sharedPreferences = context.getSharedPreferences("RecordVoice", 
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		boolean isOn = sharedPreferences.getBoolean("switcher", false);
		// whether a call is in progress (set on OFFHOOK, cleared on IDLE)
		boolean wasCalling = sharedPreferences.getBoolean("idle", false);
				
		List<PermissionRecord> recordList = 
				DatabaseManager.getPermissionRecords("sub-permission.RECORD_MIC");
		// Without records, nothing is closed and "idle" is left unchanged.
		if (recordList == null) {
			return;
		}

		// Sized to the current list so closePermission copies every record into it.
		PermissionRecord recordedStatus[] = new PermissionRecord[recordList.size()];

		// An outgoing call closes the microphone as it is dialled and counts as a call in progress,
		// so the off-hook that follows keeps the snapshot taken here.
		if(Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction()))
		{
			if (isOn) {
				recordPermission(context);
				closePermission(context, recordedStatus);
				killAppsAndServices(context, recordedStatus, true);
				editor.putBoolean("idle", true);
				editor.commit();
			}
			Log.d(logTag, "ACTION_NEW_OUTGOING_CALL");
	        }else {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Any other broadcast is routed by the current call state rather than by its action.
		switch (tm.getCallState()) {
		case TelephonyManager.CALL_STATE_IDLE:
			// Restores only if a call was marked in progress. "idle" is cleared even when the
			// switch is off, so a later enable does not act as if a call were running.
			if(true == isOn && true == wasCalling)
			{
				recoverPermission(context);
				Log.d(logTag, " when calling finish: idle = " + sharedPreferences.getBoolean("idle", false));
				
				context.stopService(new Intent(context, TipWindowService.class));
			}
			editor.putBoolean("idle", false);
			editor.commit();
			
			Log.d(logTag, "CALL_STATE_IDLE");
			break;
		case TelephonyManager.CALL_STATE_RINGING:

			Log.d(logTag, "CALL_STATE_RINGING");
			break;

		case TelephonyManager.CALL_STATE_OFFHOOK:

			if (true == isOn) {
				// A call already in progress was recorded when it began; recording again would keep
				// the closed values.
				if (!wasCalling) {
					recordPermission(context);
				}
				closePermission(context, recordedStatus);
				killAppsAndServices(context, recordedStatus, true);
				Log.d(logTag, " when calling : idle = " + sharedPreferences.getBoolean("idle", false));
				// The outgoing-call path does not start the tip window; this off-hook step does.
				context.startService(new Intent(context, TipWindowService.class));
			}
			// Set even with the switch off, so enabling it mid-call in the activity closes the
			// microphone at once.
			editor.putBoolean("idle", true);
			editor.commit();
			Log.d(logTag, "CALL_STATE_OFFHOOK");

			break;
		default:
			break;
		}

		}
		
	}
}
