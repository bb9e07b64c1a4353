/*
 * Shows a switch for the "switch" flag in the "permSwitch" preferences, the same store
 * PermissionToAppsActivity reads, and hands changes to a PermissionSwitchListener.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

/**
 * 此类用于全局权限管理设置中开关的显示
 */
public class PermissionSwitcherActivity extends Activity {
	private boolean switchOn;
	private Switch switchView;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	final void showStartToast() {
		Toast.makeText(this, getResources().getString(R.string.start_perm),
				Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permission_switcher);
		prefs = getSharedPreferences("permSwitch", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		switchOn = prefs.getBoolean("switch", false);
		switchView = (Switch) findViewById(R.id.switcher);
		// The stored flag defaults to false, so the switch starts off when nothing has been saved.
		if (switchOn) // 由存储的值来判断
			switchView.setChecked(true);
		else
			switchView.setChecked(false);
		// The listener is attached after the initial setChecked, so restoring the saved state does
		// not trigger it.
		switchView.setOnCheckedChangeListener(new PermissionSwitchListener(this));
	}

	public void onClick(View view) {
		finish();
	}

}
