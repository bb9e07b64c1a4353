/*
 * Turns a stored "switcher" flag on or off to block or restore location sub-permissions. Turning
 * it on sets the GPS switch in DaemonController, broadcasts antiTrace=true, saves every
 * ACCESS_LOCATION record as text in the "GPS" preferences, then calls a(1) on each record and
 * hands it to DaemonController. Turning it off rebuilds records from that text, sends them back
 * through DaemonController and broadcasts antiTrace=false. onCreate and onBtnClick both read the
 * flag from the same "GPS" preferences file, so the screen shows the last committed state.
 */
package com.syvovio.infosec.safebox.antitrace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.db.DatabaseManager;
import com.syvovio.infosec.safebox.service.DaemonController;
import com.mediatek.common.mom.PermissionRecord;

import java.util.List;

public class AntiTraceActivity extends Activity {
	private String logTag = "GPSActivity";
	private Button statusBtn;
	private TextView statusTV;
	private LinearLayout bottom;
	/**
	 * Background colours for the two states: blue while the flag is on, green while it is off.
	 */
	private int blueColor = R.color.blue;
	private int greenColor = R.color.green;

	/**
	 * Each record is written as its field a, a plus sign, the int from a(), then a semicolon, so
	 * two records give "s1+0;s2+2;". On a null lookup nothing is written, and any string saved
	 * earlier stays.
	 */
	private void savePermissions(Context context) {
		SharedPreferences.Editor editorForStore = context.getSharedPreferences("GPS", Context.MODE_PRIVATE).edit();
		List<PermissionRecord> gpsPermissions = DatabaseManager.getPermissionRecords("sub-permission.ACCESS_LOCATION");
		if (gpsPermissions != null) {
			StringBuffer sb = new StringBuffer();
			for (PermissionRecord pr : gpsPermissions) {
				int p = pr.a();
				String s = pr.a;
				sb = sb.append(s + "+" + p + ";");
			}
			editorForStore.putString("PermissionStore", sb.toString());
			Log.d(logTag, "recordPermission: toWriteStr = " + sb.toString());
			editorForStore.commit();
		} else {
			Log.d(logTag, "recordPermission failed");
		}
	}
	
	/**
	 * setPackage limits the broadcast to one receiving package; the bundle carries mFlag and the
	 * new state under antiTrace.
	 */
	private void sendAntiTraceBroadcast(boolean b) {
		Intent intent = new Intent();
		intent.setAction("com.daemon.permissioncontrol");
		intent.setPackage("com.example.daemonpermissioncontrol");
		Bundle b1 = new Bundle();
		b1.putInt("mFlag", 17);
		b1.putBoolean("antiTrace", b);
		intent.putExtras(b1);
		sendBroadcast(intent);
	}

	/**
	 * Reverses savePermissions: "s1+0;s2+2;" splits on ';' into "s1+0" and "s2+2", and Java's
	 * split drops the empty piece after the final ';'. Each piece splits on a literal '+', escaped
	 * because split takes a regex, and becomes a new ACCESS_LOCATION record with the parsed int.
	 */
	private void restorePermissions(Context context) {
		SharedPreferences store = context.getSharedPreferences("GPS", Context.MODE_PRIVATE);
		String pmStr = store.getString("PermissionStore", null);
		Log.d(logTag, "pmStr = " + pmStr);
		if (pmStr != null && pmStr.length() > 0) {
			String[] tList = pmStr.split(";");
			for (String temp : tList) {
				String[] tmp = temp.split("\\+");
				Log.d(logTag, "recoverPermission: tmp[0] = " + tmp[0]);
				Log.d(logTag, "recoverPermission: tmp[1] = " + tmp[1]);
				DaemonController.setPermission(
						new PermissionRecord(tmp[0], "sub-permission.ACCESS_LOCATION", Integer.parseInt(tmp[1])), context);
			}
		} else {
			Log.d(logTag, "recoverPermission failed");
		}
	}

	/**
	 * Every current location record gets the same value through a(1) before DaemonController
	 * applies it.
	 */
	private void closePermissions(Context context) {
		List<PermissionRecord> gpsPermissions = DatabaseManager.getPermissionRecords("sub-permission.ACCESS_LOCATION");
		if (gpsPermissions != null) {
			for (PermissionRecord pr : gpsPermissions) {
				pr.a(1);
				DaemonController.setPermission(pr, context);
			}
		} else {
			Log.d(logTag, "closePermission failed");
		}
	}

	public void ReturnOnClick(View view) {
		finish();
	}

	/**
	 * The flag is read before the edit and flipped in each branch. The editor is committed after
	 * either branch, and then refreshState runs. Clicks from other views change nothing.
	 */
	public void onBtnClick(View view) {
		boolean switcher = getSharedPreferences("GPS", Context.MODE_PRIVATE).getBoolean("switcher", false);
		int id = view.getId();
		if (id == R.id.button) {
			SharedPreferences store = getSharedPreferences("GPS", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = store.edit();
			if (switcher == false) {
				editor.putBoolean("switcher", true);
				statusBtn.setText(R.string.close_gps);
				bottom.setBackgroundResource(blueColor);
				statusTV.setText(R.string.gps_open_tip);
				DaemonController.setGpsSwitch(true, this);// open "GPS switch" in MTK
												// daemon
				sendAntiTraceBroadcast(true);
				// Saving has to come before closePermissions; in the other order the saved text
				// would hold the values set by a(1), not the earlier ones that restorePermissions
				// puts back.
				savePermissions(this);
				closePermissions(this);// close current gps permissions
			} else {
				editor.putBoolean("switcher", false);
				statusBtn.setText(R.string.open_gps);
				bottom.setBackgroundResource(greenColor);
				statusTV.setText(R.string.gps_close_tip);
				restorePermissions(this);// recover the recorded gps
											// permissions
				sendAntiTraceBroadcast(false);
			}
			editor.commit();
			DaemonController.refreshState(this);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anti_trace);
		DaemonController.refreshState(this);
		statusBtn = (Button) this.findViewById(R.id.button);
		bottom = (LinearLayout) this.findViewById(R.id.bottom);
		statusTV = (TextView) this.findViewById(R.id.antitrace_textview);
		SharedPreferences store = getSharedPreferences("GPS", Context.MODE_PRIVATE);
		boolean switcher = store.getBoolean("switcher", false);
		if (switcher) {
			statusBtn.setText(R.string.close_gps);
			bottom.setBackgroundResource(blueColor);
			statusTV.setText(R.string.gps_open_tip);
		} else {
			statusBtn.setText(R.string.open_gps);
			bottom.setBackgroundResource(greenColor);
			statusTV.setText(R.string.gps_close_tip);
		}

	}

}
