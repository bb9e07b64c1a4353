package com.syvovio.infosec.safebox.software;

import android.os.Handler;
import android.os.Message;

/**
 * Created in the activity's field initializer, so it runs on the main thread. It puts the loaded
 * lists into the adapters after the loader finishes.
 */
class SoftwareHandler extends Handler {

		final SoftwareActivity activity;
		
		SoftwareHandler(SoftwareActivity activity) {
			this.activity = activity;
		}
	
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					// An IllegalArgumentException from dismissing a dialog that was never shown is
					// ignored.
					activity.dismissDialog(0);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				
				// A list whose ListView does not exist yet is skipped.
				if (activity.softwareItems != null) {
					if (activity.softwareListView != null) {
						AppListAdapter adapter = (AppListAdapter) activity.softwareListView
								.getAdapter();
						adapter.updateApps(activity.softwareItems);
					}
				}
				if (activity.apkItems != null) {
					if (activity.apkListView != null) {
						AppListAdapter adapter = (AppListAdapter) activity.apkListView
								.getAdapter();
						adapter.updateApps(activity.apkItems);
					}
				}
			default:
				break;
			}
		}
	}
