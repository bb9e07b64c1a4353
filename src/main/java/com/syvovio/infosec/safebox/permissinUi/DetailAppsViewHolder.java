/*
 * Caches one DetailApps row's icon, name, state text and state icon views so the adapter looks
 * them up only once per inflated row.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * DetailApps 的ItemViewHolder类
 */

class DetailAppsViewHolder {
	final DetailAppsActivity activity;
	ImageView iconView;
	TextView nameView;
	TextView stateView;
	ImageView stateIconView;

	DetailAppsViewHolder(DetailAppsActivity activity) {
		this.activity = activity;
	}
}
