/*
 * Holds the views of one DetailPermissions list row, tied to its activity, so an adapter can look
 * them up once and reuse them.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * DetailPermissions 中item 的VIewHolder类 
 */
class DetailPermissionsViewHolder {

	final DetailPermissionsActivity activity;
	ImageView iconView;
	TextView nameView;
	TextView stateView;
	ImageView stateIconView;
	LinearLayout itemLayout;
	TextView titleView;
	TextView subtitleView;
	TextView valueView;

	DetailPermissionsViewHolder(DetailPermissionsActivity activity) {
		this.activity = activity;
	}
}
