/*
 * Shows and toggles the anti-eavesdrop switch, which is stored as "switcher" in the "RecordVoice"
 * preferences, and recolors the screen and tip text to match: blue when on, green when off. The
 * first enable goes through a confirmation dialog, whose OK handler sets "switch" in "permSwitch"
 * and then calls back into enableEavesdrop; later enables call it directly. Each change is
 * announced by broadcast. If the "idle" flag says a call is in progress, the toggle also closes or
 * restores microphone permissions and starts or stops the floating tip window at once, instead of
 * waiting for the next call-state change.
 */
package com.syvovio.infosec.safebox.antiEavesdrop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.service.DaemonController;

public class AntiEavesdropActivity extends Activity {
	private Button switchButton;
	private LinearLayout bottomLayout;
	private TextView tipView;
	private SharedPreferences voicePrefs;
	private SharedPreferences.Editor voiceEditor;
	/**
	 * Package-private so ConfirmClickListener can write the first-confirmation flag through it.
	 */
	SharedPreferences.Editor permSwitchEditor;
	/**
	 * Blue marks the switch as on and green as off, both in onCreate and in the toggle paths.
	 */
	private int blueRes = R.color.blue, greenRes = R.color.green;

	public void ReturnOnClick(View v) {
		finish();
	}



	public void onBtnClick(View v) {
		// Read through a fresh preferences handle, so it sees only committed values, not pending
		// edits in voiceEditor.
		boolean flag = this.getSharedPreferences("RecordVoice", Context.MODE_PRIVATE).getBoolean("switcher", false);
		if (v.getId() == R.id.button) {
			if (!flag) {
				SharedPreferences sharedPreferences = this
						.getSharedPreferences("permSwitch", Context.MODE_PRIVATE);
				// the value becomes true once the start permission dialog has been confirmed,
				// the value will be false when you click start in first time 
				
				boolean switchValue = sharedPreferences.getBoolean("switch", false);
				if (switchValue) {
					// not first time to click start
					enableEavesdrop();
				} else {
					// first time to click start
					showPermissionDialog(R.string.anti_eavesdrop_open_tip);
				}				
			}else {
				// Turning off updates the UI and notifies the receiver package. If a call is in
				// progress, it also restores the microphone statuses saved when the call began and
				// removes the tip window.
				this.voiceEditor.putBoolean("switcher", false);
				this.switchButton.setText(R.string.open_eavesdrop);
				this.bottomLayout.setBackgroundResource(greenRes);
				this.tipView.setText(R.string.eavesdrop_close_tip);
				sendPermissionBroadcast(false);
				if(voicePrefs.getBoolean("idle", false)){
					RecordVoicePermBroadcastReceiver.recoverPermission(this);
					Log.d("AntiEavesdropActivity", "close antiEavesdrop when calling : idle = " + voicePrefs.getBoolean("idle", false));
					stopService(new Intent(this, TipWindowService.class));
				}
			}
		}
		// Persists the "switcher" false written on the off path; on the other paths this editor
		// has nothing new to write.
		this.voiceEditor.commit();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_anti_eavesdrop);

		switchButton = (Button) findViewById(R.id.button);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		tipView = (TextView) findViewById(R.id.antieavesdrop_textview);

		voicePrefs = getSharedPreferences("RecordVoice", Context.MODE_PRIVATE);
		voiceEditor = voicePrefs.edit();
		permSwitchEditor = 
				getSharedPreferences("permSwitch", Context.MODE_PRIVATE).edit();

		// Restores the UI from the saved switch state; DaemonController is enabled here only when
		// the switch was left on.
		if (getSharedPreferences("RecordVoice", Context.MODE_PRIVATE).getBoolean("switcher",
				false)) {
			switchButton.setText(R.string.close_eavesdrop);
			bottomLayout.setBackgroundResource(blueRes);
			tipView.setText(R.string.eavesdrop_open_tip);
			DaemonController.setEnabled(true, this);
		} else {
			switchButton.setText(R.string.open_eavesdrop);
			bottomLayout.setBackgroundResource(greenRes);
			tipView.setText(R.string.eavesdrop_close_tip);
		}
		DaemonController.init(this);
	}
	
		/**
		 * Commits "switcher" before broadcasting. During a call it first snapshots the current
		 * microphone statuses into "PermissionStore", then sets them to 1, then kills the matching
		 * apps. The snapshot must come before the close, or the saved values would already be the
		 * closed ones.
		 */
		final void enableEavesdrop() {
			voiceEditor.putBoolean("switcher", true);
			voiceEditor.commit();
			switchButton.setText(R.string.close_eavesdrop);
			bottomLayout.setBackgroundResource(blueRes);
			tipView.setText(R.string.eavesdrop_open_tip);
			sendPermissionBroadcast(true);
			if(voicePrefs.getBoolean("idle", false)){
				RecordVoicePermBroadcastReceiver.recordPermission(this);
				// When savedRecords is null, closePermission copies nothing into it, and
				// killAppsAndServices with flag true works from the live record list instead.
				RecordVoicePermBroadcastReceiver.closePermission(this, RecordVoicePermBroadcastReceiver.savedRecords);
				RecordVoicePermBroadcastReceiver.killAppsAndServices(this, RecordVoicePermBroadcastReceiver.savedRecords, true);
				Log.d("AntiEavesdropActivity", "open antiEavesdrop when calling : idle = " + voicePrefs.getBoolean("idle", false));
				startService(new Intent(this, TipWindowService.class));
			}
		}
		
	/**
	 * Cancel only dismisses, leaving "switch" false, so the next tap shows this dialog again.
	 */
	private void showPermissionDialog(int tipId) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);
		alertDialogBuilder.setPositiveButton(
				getString(R.string.anti_steal_ok), new ConfirmClickListener(
						this, this))
				.setNegativeButton(getString(R.string.anti_steal_cancel),
						new DismissClickListener(this));

		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.activity_antifee_monitor_dialog, null);
		dialogView.setBackgroundColor(Color.WHITE);

		ImageView icon = (ImageView) dialogView
				.findViewById(R.id.activity_antifee_monitor_dialog_icon);
		TextView title = (TextView) dialogView
				.findViewById(R.id.activity_antifee_monitor_dialog_title);
		TextView tip = (TextView) dialogView
				.findViewById(R.id.activity_antifee_monitor_dialog_tip);

		icon.setBackgroundResource(android.R.drawable.ic_menu_info_details);
		title.setText(R.string.app_name);
		tip.setText(tipId);
		alertDialogBuilder.setView(dialogView);
		alertDialogBuilder.show();
	}
	
	private void sendPermissionBroadcast(boolean flag) {
		// The package is set explicitly so only that package's receiver gets the intent; the
		// boolean extra carries the new switch state.
		Intent intent = new Intent("com.daemon.permissioncontrol").setPackage("com.example.daemonpermissioncontrol");
		Bundle bundle = new Bundle();
		bundle.putInt("mFlag", 18);
		bundle.putBoolean("antiEavesdrop", flag);
		intent.putExtras(bundle);
		this.sendBroadcast(intent);
	}
	
	/**
	 * Package-private so ConfirmClickListener can show it after the first confirmation.
	 */
	final void showStartPermToast() {
		Toast toast = Toast
				.makeText(this, getResources().getString(R.string.start_perm),
						Toast.LENGTH_LONG);
		toast.show();
	}
}
