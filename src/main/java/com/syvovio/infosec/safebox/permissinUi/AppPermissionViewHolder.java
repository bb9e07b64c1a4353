/*
 * Holds one app row's icon, name and count views so the adapter looks them up only once per
 * inflated row.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.widget.ImageView;
import android.widget.TextView;

/**
 *item相关权限填充类
 * 
 */
class AppPermissionViewHolder {
	ImageView iconView;
	final AppToPermissionsActivity activity;
	TextView nameView;
	TextView countView;

	AppPermissionViewHolder(AppToPermissionsActivity activity) {
		this.activity = activity;
	}
}
