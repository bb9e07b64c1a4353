/*
 * Receives the signal that the app list has loaded. On message 0 it hides the loading view and
 * attaches a new adapter over the loaded list; other messages are ignored.
 */
package com.syvovio.infosec.safebox.antileak;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AppLockHandler extends Handler {
	final AppLockActivity activity;

	AppLockHandler(AppLockActivity appLockActivity) {
		this.activity=appLockActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.loadingView.setVisibility(View.INVISIBLE);
			activity.appListAdapter = new AppLockAdapter(activity);
			// 给listView设置数据
			activity.listView.setAdapter(activity.appListAdapter);
			break;

		default:
			break;
		}
	}
}
