/*
 * Handles taps on the permission list while the activity's switchOn flag is set; when it is off,
 * every tap is ignored. Row 0 goes to the activity's all-apps handler, and any other row opens
 * DetailAppsActivity for that permission.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class  PermissionItemClickListener implements AdapterView.OnItemClickListener{

	final PermissionToAppsActivity activity;
	
	PermissionItemClickListener(PermissionToAppsActivity a)
	{
		super();
		activity = a;
	}
	
	@Override
	public void onItemClick (AdapterView<?> arg0,View arg1,int arg2,long arg3)
	{	
		 if ((arg2 == 0) && (activity.switchOn == true)) {
			 activity.onAppBtnClicked(arg1);
		 }
		 else if(activity.switchOn == true)
		 {
			Intent myIntent=new Intent(activity,DetailAppsActivity.class);
			// The list has one extra first row, so row 3 maps to permissionKeys[2] and
			// permissionLabels[2].
			myIntent.putExtra("permission_en", activity.permissionKeys[arg2-1]);
			myIntent.putExtra("permission_ch", activity.permissionLabels[arg2-1]);
			Log.d(activity.logTag, "arg2 = "+arg2);
			activity.startActivity(myIntent);			
		 }
	}
}
