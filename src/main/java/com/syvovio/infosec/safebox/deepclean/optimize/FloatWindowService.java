/*
 * Background service that checks every 500 ms whether a home-screen app is in front.
 * onStartCommand starts one Timer running MonitorTask, and later start commands reuse it because a
 * timer is only created while the field is null. onDestroy cancels the timer. MonitorTask calls
 * isLauncherForeground from the timer thread and posts window work through the handler field,
 * which is bound to the thread that creates the service.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class FloatWindowService extends Service {
    private Timer timer;

    Handler handler = new Handler();

    /**
     * True only when the top activity of the most recent task belongs to a package listed by
     * getHomePackages.
     */
    final boolean isLauncherForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);

        boolean result = false;
        List homePackages = getHomePackages();

        // The list is empty when no task is visible to this app, as on Android 5 and later once
        // its own task is gone.
        if (!info.isEmpty() && homePackages.contains(info.get(0).topActivity.getPackageName())) result = true;

        return result;
    }

    private List<String> getHomePackages() {
        List<String> packageNames = new ArrayList<String>();

        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");

        // MATCH_DEFAULT_ONLY limits results to activities that also declare the default category.
        List packages = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Iterator localIterator = packages.iterator();

        while (localIterator.hasNext()) packageNames.add(((ResolveInfo) localIterator.next()).activityInfo.packageName);
        while (packageNames.contains("com.android.settings")) packageNames.remove("com.android.settings");
        // The loop above removes every copy of the settings package, since List.remove(Object)
        // drops only the first match.
        return packageNames;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven by start commands only.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further MonitorTask runs; runnables already posted to the handler are
        // not removed.
        timer.cancel();
        timer = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) {
            timer = new Timer();
            // A delay of 0 runs the first check at once, and a fixed rate keeps a 500 ms spacing
            // measured between start times.
            timer.scheduleAtFixedRate(new MonitorTask(this), 0, 500);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
