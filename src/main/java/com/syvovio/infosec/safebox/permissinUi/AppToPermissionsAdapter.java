/*
 * Binds each package in the activity's apps list to an app_item row showing its icon, its name and
 * how many permission records the database holds for it. Rows are recycled through a view holder
 * stored as the view tag, and every bind queries DaemonController and DatabaseManager afresh for
 * that position.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.db.DatabaseManager;
import com.syvovio.infosec.safebox.service.DaemonController;

import java.util.List;

/**
 *AppToPermissions 适配器类,完成整个界面的数据填充。
 * 
 */
class AppToPermissionsAdapter extends BaseAdapter {

	final AppToPermissionsActivity activity;
	private Context context; // 此处的context为当前Activity的对象

	AppToPermissionsAdapter(AppToPermissionsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a bind before the activity loads its apps shows no rows.
		return activity.apps == null ? 0 : activity.apps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null; callers take the package from activity.apps by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppPermissionViewHolder appPermissionViewHolder;
		// Only a freshly inflated row needs its child views looked up; a recycled row carries its
		// holder in the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.app_item, null);
			appPermissionViewHolder = new AppPermissionViewHolder(activity); // 传进来一个activity句柄
			appPermissionViewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.app_item_imageview);
			appPermissionViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.app_item_appname);
			appPermissionViewHolder.countView = (TextView) convertView
					.findViewById(R.id.app_item_permcount);
			convertView.setTag(appPermissionViewHolder);
		} else
			appPermissionViewHolder = (AppPermissionViewHolder) convertView
					.getTag();
		Drawable iconDrawable = DaemonController.getAppIcon(context,
				(String) activity.apps.get(position));
		Bitmap bitmap = DaemonController.scaleIcon(iconDrawable, 0.7, activity);
		String name = DaemonController.getAppName(context,
				(String) activity.apps.get(position));
		List permList = DatabaseManager.getRecordsByPackage((String) activity.apps
				.get(position));
		// A null record list reads as zero permissions.
		int permCount = permList == null ? 0 : permList.size();
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		// A package the PackageManager cannot find only logs a stack trace and leaves packInfo
		// null, so the row still binds.
		try {
			packInfo = packageManager.getPackageInfo(
					(String) activity.apps.get(position), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String version = packInfo == null ? null : packInfo.versionName;
		appPermissionViewHolder.iconView.setImageBitmap(bitmap);
		appPermissionViewHolder.nameView.setText(name);
		// The count is shown with a trailing space, e.g. three records give "3 ".
		String appState = permCount + " ";
		appPermissionViewHolder.countView.setText(appState);
		return convertView;
	}

}
