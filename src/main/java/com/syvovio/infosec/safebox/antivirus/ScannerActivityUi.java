/*
 * Runs the antivirus main screen. It shows the last scan time stored under "scan_time" in MYPREFS,
 * routes its six clickable views to one MenuClickListener, and starts virus-data update checks. At
 * creation a background AutoUpdateTask may start, chosen from the update settings, the days since
 * "start_time" and the network type. showUpdateDialog shows a progress dialog and starts a
 * ManualCheckTask thread. The update listeners reach back into this activity for updateManager,
 * checkResult, the two event flags and handler.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.Calendar;
import java.util.Date;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.update.CheckResult;
import pelmelix.common.module.update.UpdateManager;

public class ScannerActivityUi extends Activity {
	Context context;
	private RelativeLayout quickScanLayout;
	private RelativeLayout fullScanLayout;
	private RelativeLayout virusUpdateLayout;
	private RelativeLayout scanLogLayout;
	private ImageView backButton;
	private ImageView settingsButton;
	ProgressDialog progressDialog;
	UpdateManager updateManager;
	/**
	 * Filled by AutoCheckListener.onCheckFinished; AutoUpdateTask reads it right after its check
	 * call.
	 */
	CheckResult checkResult;
	private TextView scanTimeText;
	private SharedPreferences prefs;
	private int prefs_mode = 0;
	private ConnectivityManager connectivityManager;
	NetworkInfo activeNetwork;
	private boolean virusDataUpdate;
	private boolean wlanVirusUpdate;
	public String scanTime = null;
	/**
	 * ManualCheckListener and ManualUpdateListener set these to true on a check or update event;
	 * their finish callbacks read them to choose between reporting, updating or staying silent.
	 */
	boolean checkEventReceived = false;
	boolean updateEventReceived = false;

	View.OnClickListener clickListener = new MenuClickListener(this);
	Handler handler = new UpdateHandler(this);
	
	/**
	 * Returns whole days from date to date2 after both are set to local midnight. From 23:50 one
	 * day to 00:10 the next gives 1. The result is negative if date2 is earlier.
	 */
	public static int daysBetween(final Date date, final Date date2) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date);
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		cal1.set(Calendar.MILLISECOND, 0);
		final Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.MILLISECOND, 0);
		// Rounding rather than truncating absorbs a daylight-saving shift: two midnights 23 hours
		// apart give 82800000 / 86400000.0 = 0.958, which rounds to 1.
		return (int) Math.round((cal2.getTime().getTime() - cal1.getTime().getTime()) / 86400000.0);
	}

	private void startUpdateCheck() {
		new Thread(new AutoUpdateTask(this)).start();
	}

	final void showUpdateDialog() {
		this.progressDialog.setMessage((CharSequence) this.context.getString(R.string.check_update));
		this.progressDialog.setIndeterminate(false);
		// showDialog creates the dialog once through onCreateDialog and then reuses it, so the
		// message set above appears in the same ProgressDialog.
		this.showDialog(0);
		new Thread(new ManualCheckTask(this)).start();
	}

	protected void openActivity(final Class clazz) {
		startActivity(new Intent((Context) this, clazz));
	}

	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_scanner_main);
		this.context = (Context) this;
		this.progressDialog = new ProgressDialog((Context) this);
		// The dialog is not cancelable, so the back key cannot dismiss it and only code can close
		// it.
		this.progressDialog.setCancelable(false);
		this.updateManager = (UpdateManager) ManagerCreatorC.getManager(UpdateManager.class);
		this.backButton = (ImageView) this.findViewById(R.id.back);
		this.settingsButton = (ImageView) this.findViewById(R.id.set);
		this.scanTimeText = (TextView) this.findViewById(R.id.ScanTimeText);
		this.quickScanLayout = (RelativeLayout) this.findViewById(R.id.quick_scan);
		this.fullScanLayout = (RelativeLayout) this.findViewById(R.id.full_scan);
		this.virusUpdateLayout = (RelativeLayout) this.findViewById(R.id.virus_update);
		this.scanLogLayout = (RelativeLayout) this.findViewById(R.id.scan_log);
		this.prefs = this.getSharedPreferences("MYPREFS", this.prefs_mode);
		this.scanTime = this.prefs.getString("scan_time", "");
		this.scanTimeText.setText((CharSequence) this.scanTime);
		this.connectivityManager = (ConnectivityManager) this.getSystemService("connectivity");
		// This is null when no network is active, which blocks both automatic checks below.
		this.activeNetwork = this.connectivityManager.getActiveNetworkInfo();
		this.virusDataUpdate = this.prefs.getBoolean("virusdata_update", false);
		this.wlanVirusUpdate = this.prefs.getBoolean("wlan_virusdata_update", false);
		final Long value = System.currentTimeMillis();
		// With no stored start_time the count runs from the epoch. The weekly rule fires when the
		// whole days between are a multiple of 7: 14 days starts a check, 15 does not.
		final Long n = this.prefs.getLong("start_time", 0L);
		final int daysBetween = daysBetween(new Date(n), new Date(value));
		if (this.virusDataUpdate && this.activeNetwork != null && daysBetween % 7 == 0) {
			this.startUpdateCheck();
		}
		// On Wi-Fi the check runs when the Wi-Fi update setting is on. If the weekly rule also
		// matched, two checks start.
		if (this.wlanVirusUpdate && this.activeNetwork != null && this.activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
			this.startUpdateCheck();
		}
		this.quickScanLayout.setOnClickListener(this.clickListener);
		this.fullScanLayout.setOnClickListener(this.clickListener);
		this.virusUpdateLayout.setOnClickListener(this.clickListener);
		this.scanLogLayout.setOnClickListener(this.clickListener);
		this.backButton.setOnClickListener(this.clickListener);
		this.settingsButton.setOnClickListener(this.clickListener);
	}

	protected Dialog onCreateDialog(final int n) {
		// Every dialog id gets the same ProgressDialog.
		return (Dialog) this.progressDialog;
	}

	protected void onResume() {
		super.onResume();
		// The time is read again on each return, so a time saved by
		// QuickScannerActivity.saveScanLog appears without recreating this screen.
		this.scanTime = this.prefs.getString("scan_time", "");
		this.scanTimeText.setText((CharSequence) this.scanTime);
	}
}
