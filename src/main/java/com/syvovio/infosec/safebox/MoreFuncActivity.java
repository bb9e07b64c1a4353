/*
 * Shows the secondary feature menu: each public click handler starts one feature activity, and the
 * return handler closes the menu. The anti-theft entry reads "isFirstSet" from the "antiTheft"
 * preferences and opens the "on" screen when it is true. Otherwise it opens the setup screen, the
 * same choice the home screen makes. The menu keeps no state, so its handlers can run in any
 * order.
 */
package com.syvovio.infosec.safebox;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.syvovio.infosec.safebox.antiEavesdrop.AntiEavesdropActivity;
import com.syvovio.infosec.safebox.antifee.AntiFeeActivity;
import com.syvovio.infosec.safebox.antiharassment.AntiharassmentActivity;
import com.syvovio.infosec.safebox.antileak.AntiLeakLoginActivity;
import com.syvovio.infosec.safebox.antitheft.AntiTheftOffActivity;
import com.syvovio.infosec.safebox.antitheft.AntiTheftOnActivity;
import com.syvovio.infosec.safebox.antitrace.AntiTraceActivity;
import com.syvovio.infosec.safebox.antivirus.ScannerActivityUi;
import com.syvovio.infosec.safebox.deepclean.ScanRubbishActivity;
import com.syvovio.infosec.safebox.permissinUi.PermissionToAppsActivity;
import com.syvovio.infosec.safebox.scanner.CaptureActivity;
import com.syvovio.infosec.safebox.software.SoftwareActivity;
import com.syvovio.infosec.safebox.traffic.NetworkActivity;

public class MoreFuncActivity extends Activity {
	
	/**
	 * Empty, so onCreate only sets the layout.
	 */
	private void initViews() {
	}
	//防泄密
	public void AntiLeakOnClick(View view) {
		Log.d("MoreFuncActivity", "AntiLeakOnClick");

		Intent intent = new Intent(this, AntiLeakLoginActivity.class);
		startActivity(intent);
	}
	//防毒
	public void AntiVirusOnClick(View view) {
		Log.d("MoreFuncActivity", "AntiVirusOnClick");

		Intent intent = new Intent(this, ScannerActivityUi.class);
		startActivity(intent);
	}
	//防盗
	public void AntiLostOnClick(View view) {
		Log.d("MoreFuncActivity", "AntiLostOnClick");

		SharedPreferences prefs = this
				.getSharedPreferences("antiTheft", MODE_PRIVATE);
		// A missing key counts as not yet set up, so a fresh install goes to AntiTheftOffActivity.
		boolean isFirstSet = prefs.getBoolean("isFirstSet", false);
		if (isFirstSet) {
			Intent intent = new Intent(this, AntiTheftOnActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, AntiTheftOffActivity.class);
			startActivity(intent);
		}
	}
	//防骚扰
	public void AntiHarassmentOnClick(View view) {

		Log.d("MoreFuncActivity", "AntiHarassmentOnClick");	
		Intent intent = new Intent(this, AntiharassmentActivity.class);
		startActivity(intent);
	}
	//防窃听
	public void AntiEavesdropOnClick(View view) {
		Log.d("MoreFuncActivity", "AntiEavesdropOnClick");

		Intent intent = new Intent(this, AntiEavesdropActivity.class);
		startActivity(intent);
	}
	//防扣费
	public void AntiFeeOnClick(View view) {
		Log.d("MoreFuncActivity", "AntiFeeOnClick");

		Intent intent = new Intent(this, AntiFeeActivity.class);
		startActivity(intent);
	}
	//防流氓
		public void AntiHoodlumOnClick(View view) {
			Log.d("MoreFuncActivity", "AntiHoodlumOnClick");
	
			// Opens the per-app permission list.
			Intent intent = new Intent(this, PermissionToAppsActivity.class);
			startActivity(intent);
		}
	
	//防痕迹
	public void AntiTraceOnClick(View view) {
		Log.d("MoreFuncActivity", "AntiTraceOnClick");

		Intent intent = new Intent(this, AntiTraceActivity.class);
		startActivity(intent);
	}
	//防垃圾
	public void AntiRubbishOnClick(View view) {

		Log.d("MoreFuncActivity", "AntiRubbishOnClick");
		
		// MoreFuncActivity.this is the same context as this inside this method.
		Intent intent = new Intent(MoreFuncActivity.this,
				ScanRubbishActivity.class);
		startActivity(intent);
	}

	//软件管理
	public void SoftwareManagerOnClick(View view) {

		Log.d("MoreFuncActivity", "SoftwareManagerOnClick");
		
		Intent intent = new Intent(MoreFuncActivity.this,
				SoftwareActivity.class);
		startActivity(intent);
	}

	
	//流量监控
	public void TrafficOnClick(View view) {
		Log.d("MoreFuncActivity", "TrafficOnClick");
		
		Intent intent = new Intent(this, NetworkActivity.class);
		startActivity(intent);
	}
	//二维码识别
	public void ScannerOnClick(View view) {
		Log.d("MoreFuncActivity", "ScannerOnClick");
		
		Intent intent = new Intent(this, CaptureActivity.class);
		startActivity(intent);
	}
		//返回
	public void ReturnOnClick(View view) {
		Log.d("MoreFuncActivity", "ReturnOnClick");	
		// finish closes only this menu and returns to the activity beneath it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any view is touched.
		setContentView(R.layout.activity_more);
		initViews();
	} 	
}
