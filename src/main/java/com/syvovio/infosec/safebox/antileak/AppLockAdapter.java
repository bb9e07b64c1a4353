/*
 * List adapter for the app lock screen that reads rows from the activity's appList. Each row shows
 * the app's icon and name, plus a lock or unlock badge chosen by whether its package name is in
 * the activity's appInfos collection.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.AppInfo;

class AppLockAdapter extends BaseAdapter {
	final AppLockActivity activity;
	
	AppLockAdapter(AppLockActivity appLockActivity) {
		this.activity=appLockActivity;
	}

	@Override
	public int getCount() {
		return activity.appList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled when the list supplies a convertView, but the child views are looked
		// up again on every bind because no holder is cached.
		if (convertView == null) {
			convertView = View.inflate(activity.getApplicationContext(),
					R.layout.lock_app_item, null);
		}

		// 取出数据绑定数据给各个控件
		AppInfo applicationInfo = (AppInfo) activity.appList.get(position);
		ImageView iv_app_icon = (ImageView) convertView
				.findViewById(R.id.iv_app_icon);
		TextView tv_app_name = (TextView) convertView
				.findViewById(R.id.tv_app_name);
		ImageView iv_app_lock_status = (ImageView) convertView
				.findViewById(R.id.iv_app_lock_status);

		// The badge is set in both branches because a recycled row may still show the previous
		// app's badge.
		if (activity.appInfos.contains(applicationInfo.getPackageName())) {
			iv_app_lock_status.setImageResource(R.drawable.lock);
		} else {
			iv_app_lock_status.setImageResource(R.drawable.unlock);
		}
		// 给xml中的对应控件赋值
		iv_app_icon.setImageDrawable(applicationInfo.getIcon());
		tv_app_name.setText(applicationInfo.getAppName());

		return convertView;

	}
}
