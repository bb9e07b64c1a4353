/*
 * Reacts to the permission switch: it saves the new state under "switch" in the activity's
 * preference editor and passes it to DaemonController.applySwitchState. Turning it on also shows
 * the start toast and calls setPermissionMonitor(true). Both branches share one commit at the end.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.widget.CompoundButton;

import com.syvovio.infosec.safebox.service.DaemonController;

class PermissionSwitchListener implements CompoundButton.OnCheckedChangeListener{
	
	final PermissionSwitcherActivity activity;
	 
	PermissionSwitchListener(PermissionSwitcherActivity a)
	 {
		 super();		
		 activity = a;
	 }
	 
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){	
			activity.showStartToast();
			DaemonController.setPermissionMonitor(true,activity);
			activity.prefsEditor.putBoolean("switch",true);
			
			DaemonController.applySwitchState(activity,true);
		}
		else{			
			activity.prefsEditor.putBoolean("switch", false);
			
			DaemonController.applySwitchState(activity,false);
		}
		// Both branches only put the value, so this single commit writes it for either state.
		activity.prefsEditor.commit();
	}
}
