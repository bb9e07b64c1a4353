/*
 * Replays the stored firewall rules without any UI. onCreate opens the "Firewall_list"
 * preferences, builds a FirewallController with toasts off, sends a drop rule for each stored
 * label, then stops the service. With toasts off, the rule tasks leave the preferences unchanged.
 */
package com.syvovio.infosec.safebox.firewall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import pelmelix.common.TMSService;

public class FirewallBootService extends TMSService {
	private static String prefsName = "Firewall_list";
	private  Editor prefsEditor;
	private  FirewallController firewallController;
	private SharedPreferences prefs;

	private String TAG = "FirewallBootService";

	/**
	 * Unlike the activity's replay, no pause separates the rule threads; every key starts its
	 * thread at once.
	 */
	public void applyStoredRules() {
		Map<String,?> allRules = prefs.getAll();
		Iterator<?> alliterator = allRules.entrySet().iterator();
		while (alliterator.hasNext()) {
			Map.Entry<?,?> entry = (Map.Entry<?,?>) alliterator.next();
			String key = (String) entry.getKey();
			firewallController.setRuleAsync(key, false);

			Log.d(TAG, key + "is drop");
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");

		prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
		prefsEditor = prefs.edit();

		firewallController = new FirewallController(this, false);

		this.applyStoredRules();

		// The rule tasks run on their own threads, so stopping here does not wait for them to
		// finish.
		this.stopSelf();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
}
