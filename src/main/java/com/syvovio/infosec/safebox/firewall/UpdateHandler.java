package com.syvovio.infosec.safebox.firewall;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the looper of the thread that built it, which is the activity's UI thread.
 */
class UpdateHandler extends Handler {
    final FireWallActivity activity;

    UpdateHandler(FireWallActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // dismissDialog throws IllegalArgumentException when dialog 0 was never shown. The
            // exception is caught so the lists still get filled.
            try {
                activity.dismissDialog(0);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // A list whose fragment view does not exist yet is skipped.
            if (activity.personalApps != null && activity.personalList != null) {
                ((AppListAdapter) activity.personalList.getAdapter()).setApps(activity.personalApps);
            }
            if (activity.systemApps != null && activity.systemList != null) {
                ((AppListAdapter) activity.systemList.getAdapter()).setApps(activity.systemApps);
            }
        default:
            break;
        }
    }
}
