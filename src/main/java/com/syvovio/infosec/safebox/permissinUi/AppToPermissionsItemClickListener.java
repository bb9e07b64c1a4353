/*
 * Opens DetailPermissionsActivity for the tapped row, passing the package at that position in the
 * activity's apps list as the packageName extra, which that activity reads in onCreate.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击具体应用跳转
 * 
 */
class AppToPermissionsItemClickListener implements AdapterView.OnItemClickListener {

	final AppToPermissionsActivity activity;

	AppToPermissionsItemClickListener(AppToPermissionsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击item进入对应的应用详细权限信息页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {// 在这里完成跳转，跳转至应用详细权限页面
		Intent intent = new Intent(activity, DetailPermissionsActivity.class);
		intent.putExtra("packageName", (String) activity.apps.get(position));
		activity.startActivity(intent);

	}

}
