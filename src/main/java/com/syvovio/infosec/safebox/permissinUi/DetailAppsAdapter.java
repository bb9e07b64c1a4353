/*
 * Binds each permission record of DetailAppsActivity to a permission_item2 row. The app icon and
 * name come from the record's field a, and the state label and icon are chosen from the value its
 * a() method returns. Rows reuse a DetailAppsViewHolder kept in the view tag.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.service.DaemonController;
import com.mediatek.common.mom.PermissionRecord;

/**
 * 此类是为了完成DetailApps界面的数据填充
 * 
 */
class DetailAppsAdapter extends BaseAdapter {
	final DetailAppsActivity activity;
	private Context context;

	DetailAppsAdapter(DetailAppsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null record list is treated as empty.
		return activity.permissionRecords == null ? 0
				: activity.permissionRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailAppsViewHolder appPermissionViewHolder;
		// Inflation and view lookup happen only for new rows; recycled rows take the holder from
		// their tag.
		if (convertView == null) {
			appPermissionViewHolder = new DetailAppsViewHolder(activity);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.permission_item2, null);
			appPermissionViewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.permission_item2_image);
			appPermissionViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.permission_item2_appName);
			appPermissionViewHolder.stateView = (TextView) convertView
					.findViewById(R.id.permission_item2_state);
			appPermissionViewHolder.stateIconView = (ImageView) convertView
					.findViewById(R.id.permission_item2_imagestate);
			convertView.setTag(appPermissionViewHolder);
		} else
			appPermissionViewHolder = (DetailAppsViewHolder) convertView
					.getTag();
		Drawable iconDrawable = DaemonController.getAppIcon(
				context,
				((PermissionRecord) activity.permissionRecords.get(position)).a);
		Bitmap bitmap = DaemonController.scaleIcon(iconDrawable, 0.7, activity);
		appPermissionViewHolder.iconView.setImageBitmap(bitmap);
		String name = DaemonController.getAppName(
				context,
				((PermissionRecord) activity.permissionRecords.get(position)).a);
		// Names longer than 16 characters are cut to their first 15, e.g. a 20-character name
		// shows 15 characters, while a name of exactly 16 is shown whole.
		if (name.length() > 16)
			name = name.substring(0, 15);
		appPermissionViewHolder.nameView.setText(name);
		int state = ((PermissionRecord) activity.permissionRecords.get(position))
				.a();
		// Reads the same "detailapps" store that DetailAppsHandler writes after a choice.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"detailapps", Context.MODE_PRIVATE);
		boolean isChanged = sharedPreferences.getBoolean("listitem", false);
		int changedIndex = sharedPreferences.getInt("index", -1);
		int choice = sharedPreferences.getInt("choice", -1);
		Drawable drawable = null;
		String stateText = "";
		int drawableID = -1;
		Log.d(activity.logTag, "ordinary change" + position);
		// State 0 selects the ok text and icon, 1 deny and 2 query; any other value takes the
		// default branch, leaving stateText empty and drawableID at -1.
		switch (state) {
		case 0:
			stateText = context.getResources().getString(R.string.perm_ok);
			drawableID = R.drawable.ok;
			break;
		case 1:
			stateText = context.getResources().getString(R.string.perm_deny);
			drawableID = R.drawable.deny;
			break;
		case 2:
			stateText = context.getResources().getString(R.string.perm_query);
			drawableID = R.drawable.query;
			break;
		default:
			break;
		}
		drawable = context.getResources().getDrawable(drawableID);
		// View.setBackground exists only from API 16, which is why getView carries the NewApi
		// suppression.
		appPermissionViewHolder.stateIconView.setBackground(drawable);
		appPermissionViewHolder.stateView.setText(stateText);
		return convertView;
	}
}
