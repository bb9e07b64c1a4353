package com.syvovio.infosec.safebox.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;

import com.example.daemonpermissioncontrol.MyRecord;
import com.mediatek.common.mom.PermissionRecord;
import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.db.DatabaseManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Client of the permission daemon, a separate app: it hands the daemon the switches and the
 * permission records through "com.daemon.permissioncontrol" broadcasts (the number in "mFlag"
 * says what they carry) and keeps the local copy in DatabaseManager.
 */
public final class DaemonController {
	static final String DAEMON_PACKAGE = "com.example.daemonpermissioncontrol";
	/** The daemon's broadcasts to the service must come from a holder of this permission. */
	static final String DAEMON_PERMISSION = "com.syvovio.infosec.safebox.permission.DAEMON";
	/** In the order of R.array.permission_label. */
	private static final String[] PERMISSION_KEYS = { "sub-permission.MAKE_CALL",
			"sub-permission.READ_CONTACTS", "sub-permission.SEND_SMS", "sub-permission.READ_SMS",
			"sub-permission.READ_CALL_LOG", "sub-permission.ACCESS_LOCATION",
			"sub-permission.RECORD_MIC", "sub-permission.OPEN_CAMERA" };
	private static final int[] PERMISSION_ICONS = { R.drawable.perm_call, R.drawable.perm_contacts,
			R.drawable.perm_send_sms, R.drawable.perm_read_sms, R.drawable.perm_call_log,
			R.drawable.perm_location, R.drawable.perm_mic, R.drawable.perm_camera };

	private DaemonController() {
	}

	public static void init(Context context) {
		DatabaseManager.init(context);
	}

	/** Stores whether permission control is on; on, it starts the service that joins the daemon. */
	public static void setEnabled(boolean enabled, Context context) {
		context.getSharedPreferences("daemon", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).commit();
		if (enabled) {
			context.startService(new Intent(context, PermControlService1.class)
					.setAction("com.syvovio.security.ACTION_START_PERMISSION"));
		}
	}

	public static void setPermissionMonitor(boolean enabled, Context context) {
		setEnabled(enabled, context);
	}

	public static void setPermissionControl(boolean enabled, Context context) {
		setEnabled(enabled, context);
	}

	public static void setMonitorSwitch(boolean enabled, Context context) {
		setEnabled(enabled, context);
	}

	public static boolean isFeatureOn(Context context) {
		return context.getSharedPreferences("daemon", Context.MODE_PRIVATE).getBoolean("enabled", false);
	}

	/** Permission control needs the daemon app on the phone. */
	public static boolean isKeyProtect(Context context) {
		return canQueryAppInfo(context, DAEMON_PACKAGE);
	}

	/** Hands the daemon the three switches (mFlag 20). */
	private static void sendSwitches(Context context, boolean antiTrace, boolean permSwitch) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("antiEavesdrop", context.getSharedPreferences("RecordVoice", Context.MODE_PRIVATE).getBoolean("switcher", false));
		bundle.putBoolean("antiTrace", antiTrace);
		bundle.putBoolean("switcher", permSwitch);
		send(context, 20, bundle);
	}

	private static void send(Context context, int flag, Bundle bundle) {
		bundle.putInt("mFlag", flag);
		context.sendBroadcast(new Intent("com.daemon.permissioncontrol").setPackage(DAEMON_PACKAGE).putExtras(bundle));
	}

	/** The permission manager's switch is given: its caller may not have committed it yet. */
	public static void setPermSwitch(Context context, boolean on) {
		sendSwitches(context, context.getSharedPreferences("GPS", Context.MODE_PRIVATE).getBoolean("switcher", false), on);
	}

	public static void applySwitchState(Context context, boolean on) {
		setPermSwitch(context, on);
	}

	public static void setSwitchState(Context context, boolean on) {
		setPermSwitch(context, on);
	}

	public static void applyMonitorSwitch(Context context, boolean on) {
		setPermSwitch(context, on);
	}

	public static void refreshState(Context context) {
		setPermSwitch(context, context.getSharedPreferences("permSwitch", Context.MODE_PRIVATE).getBoolean("switch", false));
	}

	public static void setGpsSwitch(boolean on, Context context) {
		sendSwitches(context, on, context.getSharedPreferences("permSwitch", Context.MODE_PRIVATE).getBoolean("switch", false));
	}

	/** Stores the record's status and hands the record to the daemon (mFlag 5). */
	public static void setPermissionRecord(PermissionRecord record, Context context) {
		init(context);
		DatabaseManager.updateRecord(record);
		List<PermissionRecord> records = new ArrayList<PermissionRecord>();
		records.add(record);
		Bundle bundle = new Bundle();
		bundle.putParcelable("packages", new MyRecord(records, null, null, null));
		send(context, 5, bundle);
		context.sendBroadcast(new Intent("com.mediatek.security.action.DATA_UPDATE").putExtra(
				"exta_package_name", record.a));
	}

	public static void setPermission(PermissionRecord record, Context context) {
		setPermissionRecord(record, context);
	}

	public static void updatePermissionRecord(PermissionRecord record, Context context) {
		setPermissionRecord(record, context);
	}

	public static void savePermissionRecord(PermissionRecord record, Context context) {
		setPermissionRecord(record, context);
	}

	/**
	 * An app asks the daemon for a permission: the stored status answers it (mFlag 14); when that
	 * is 2 (ask), the user answers in a dialog.
	 */
	public static void handlePermissionRecord(PermissionRecord request, Context context) {
		init(context);
		int status = 0;
		for (Object item : DatabaseManager.getRecordsByPackage(request.a)) {
			PermissionRecord record = (PermissionRecord) item;
			if (record.b.equals(request.b)) {
				status = record.a();
			}
		}
		if (status != 2) {
			answer(context, request, status);
			return;
		}
		int index = Arrays.asList(PERMISSION_KEYS).indexOf(request.b);
		PermissionAskListener listener = new PermissionAskListener(context, request);
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(getAppName(context, request.a))
				.setMessage(index < 0 ? request.b : context.getResources().getStringArray(R.array.permission_label)[index])
				.setPositiveButton(R.string.perm_ok, listener).setNegativeButton(R.string.perm_deny, listener)
				.create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	static void answer(Context context, PermissionRecord request, int status) {
		List<PermissionRecord> records = new ArrayList<PermissionRecord>();
		records.add(new PermissionRecord(request.a, request.b, status));
		Bundle bundle = new Bundle();
		bundle.putParcelable("packages", new MyRecord(records, null, null, null));
		send(context, 14, bundle);
	}

	public static Drawable getAppIcon(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		try {
			return packageManager.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return packageManager.getDefaultActivityIcon();
		}
	}

	/** The app's label, or its package name when it can't be had. */
	public static String getAppName(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		try {
			return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return packageName;
		}
	}

	/** Draws the drawable into a bitmap of its size times the factor. */
	public static Bitmap scaleIcon(Drawable drawable, double factor, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (48 * density);
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (48 * density);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (width * factor)),
				Math.max(1, (int) (height * factor)), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap scaleDrawable(Drawable drawable, double factor, Context context) {
		return scaleIcon(drawable, factor, context);
	}

	public static String[] getPermissionKeys() {
		return PERMISSION_KEYS;
	}

	public static int getPermissionIconRes(int index) {
		return PERMISSION_ICONS[index];
	}

	public static boolean canQueryAppInfo(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
