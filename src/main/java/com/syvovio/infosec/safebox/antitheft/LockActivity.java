/*
 * Activity that, when MyAdmin is an active device administrator, sets the device lock password to
 * the one held by AntitheftManager, locks the screen at once and finishes. Without active admin
 * rights it does nothing and stays open.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.antitheft.AntitheftManager;

public class LockActivity extends Activity {
    private DevicePolicyManager adminManager;
    AntitheftManager antitheftManager = (AntitheftManager) ManagerCreatorC.getManager(AntitheftManager.class);
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        adminManager = (DevicePolicyManager) this
				.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName adminName = new ComponentName(this, MyAdmin.class); 
		if(adminManager.isAdminActive(adminName))
		{                   
			String newPwd = antitheftManager.getPassword().toString();
			// Flag 0 passes no reset options; the password must be non-null for toString above.
			adminManager.resetPassword(newPwd, 0);
			adminManager.lockNow();    
			finish();
		}
	}
}
