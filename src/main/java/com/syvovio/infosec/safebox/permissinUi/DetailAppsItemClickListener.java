/*
 * On a row tap, seeds selectedChoice with the record's a() value, replaces the activity's handler
 * with one bound to this position and then opens the choice dialog; this order matters because the
 * dialog's listeners post to that handler.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.view.View;
import android.widget.AdapterView;

import com.mediatek.common.mom.PermissionRecord;

/**
 * 此类监听详细应用信息页面的每一项
 * 
 */

class DetailAppsItemClickListener implements AdapterView.OnItemClickListener {

	final DetailAppsActivity activity;

	DetailAppsItemClickListener(DetailAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedChoice = ((PermissionRecord) activity.permissionRecords
				.get(position)).a();// 返回当前item在permissionReords中的值 即当前应用相应权限的状态
		activity.handler = new DetailAppsHandler(activity, position);// 每个权限信息
																	// 相应的选中位置都和权限对应的应用列表里面
																	// 的参数一致。
		activity.showChoiceDialog(); // 点击后 出现警告信息框，用于选定权限类型
	}

}
