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
            // Filled through the adapters, which exist before the loader starts: a list whose
            // fragment view comes later shows them once it binds.
            if (activity.personalApps != null) {
                activity.personalAdapter.setApps(activity.personalApps);
            }
            if (activity.systemApps != null) {
                activity.systemAdapter.setApps(activity.systemApps);
            }
        default:
            break;
        }
    }
}
