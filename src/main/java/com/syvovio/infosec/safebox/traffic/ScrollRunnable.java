/*
 * Scrolls the bar chart horizontally so that the current day's region is in view.
 */
package com.syvovio.infosec.safebox.traffic;

import android.util.Log;

class ScrollRunnable
    implements Runnable
{

    final NetworkActivity activity;

    ScrollRunnable(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void run()
    {
        // Offset is ratio × 85 × (day − 5); e.g. ratio 1.5 on day 12 gives 892, and days up to 5
        // give zero or less.
        activity.barScrollView.scrollTo((int)(activity.ratio * 85.0F * (activity.todayOfMonth - 5)), 0);
        Log.d(activity.logTag, (new StringBuilder("getRight=")).append(activity.hsLinearLayout.getRight()).toString());
    }
}
