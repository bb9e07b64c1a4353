/*
 * Holds the four views of one permission list row, so PermissionListAdapter looks them up only
 * once.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.widget.ImageView;
import android.widget.TextView;

class PermissionViewHolder{
	
	final PermissionToAppsActivity activity;
	
	PermissionViewHolder(PermissionToAppsActivity a)
	{
		super();
		activity = a;
	}
	
	ImageView icon;
	TextView permissionName;
	TextView appCount;
	ImageView imageView;
}
