/*
 * Activity that wipes the device through DevicePolicyManager when MyAdmin is an active device
 * administrator, first with the external-storage flag and then with no flags, and then finishes.
 * Without active admin rights it does nothing and stays open.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

public class FactoryReset extends Activity {
    private DevicePolicyManager adminManager;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        adminManager = (DevicePolicyManager) this
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName adminName = new ComponentName(this, MyAdmin.class); 
		if(adminManager.isAdminActive(adminName))
		{                   
			adminManager.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);                   
			adminManager.wipeData(0);
			finish();
		}
	}
}
