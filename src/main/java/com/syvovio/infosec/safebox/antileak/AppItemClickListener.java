package com.syvovio.infosec.safebox.antileak;

import android.view.View;
import android.widget.AdapterView;

import com.syvovio.infosec.safebox.a.AppInfo;

/**
 * Tapping an app locks it, or unlocks it when it is locked.
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
	final AppLockActivity activity;

	AppItemClickListener(AppLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String packname = ((AppInfo) activity.appList.get(position)).getPackageName();
		if (activity.appInfos.contains(packname)) {
			activity.appListLoader.delete(packname);
			activity.appInfos.remove(packname);
		} else {
			activity.appListLoader.add(packname);
			activity.appInfos.add(packname);
		}
		activity.appListAdapter.notifyDataSetChanged();
	}
}
