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
				
				// Filled through the adapters, which exist before the loader starts: a ListView
				// that is created later shows them once it gets its adapter.
				if (activity.softwareItems != null) {
					activity.softwareAdapter.updateApps(activity.softwareItems);
				}
				if (activity.apkItems != null) {
					activity.apkAdapter.updateApps(activity.apkItems);
				}
			default:
				break;
			}
		}
	}
