/*
 * Fills the activity's personal and system app lists on a worker thread, querying each only while
 * it is still null. It then replays the stored drop rules and sends message 0 to the activity's
 * handler, which dismisses the progress dialog and hands the lists to the adapters on the UI
 * thread.
 */
package com.syvovio.infosec.safebox.firewall;

import com.syvovio.infosec.safebox.a.AppInfo;

class AppListLoader implements Runnable {
    final FireWallActivity activity;

    AppListLoader(FireWallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.personalApps == null) {
            activity.personalApps = activity.queryInternetApps(activity.getApplicationContext(), false);
        }
        if (activity.systemApps == null ) {
            activity.systemApps = activity.queryInternetApps(activity.getApplicationContext(),true);
        }
        // Walks backwards so that removing index i-1 leaves the indices still to visit unchanged.
        for(int i = activity.systemApps.size(); i > 0 ; i--){
            AppInfo appInfo = (AppInfo) activity.systemApps.get(i-1);
            if(appInfo.getByKey("appName") == null
               || appInfo.getByKey("version") == null
               || appInfo.getByKey("size") == null){
                activity.systemApps.remove(i - 1);
            }
        }

        activity.applyStoredRules();
        activity.updateHandler.sendEmptyMessage(0);
    }
}
