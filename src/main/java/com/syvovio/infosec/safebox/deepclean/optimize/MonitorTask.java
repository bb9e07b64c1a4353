/*
 * Timer job that on each tick compares whether a home screen is in front with
 * OptimizeHelper.isWindowShowing and posts at most one of three runnables.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import java.util.TimerTask;

class MonitorTask extends TimerTask {
    MonitorTask(FloatWindowService service) {
        super();
        this.service = service;
    }

    /**
     * Home in front and no window shown: show the small window. No home but a window shown: hide
     * both windows. Home in front and a window shown: update progress. Neither: do nothing. Each
     * test queries the service again, so the state can change between branches.
     */
    public void run() {
        // Posts the matching window action to the service's main-thread handler.
        if (service.isLauncherForeground() && !OptimizeHelper.isWindowShowing()) {
            service.handler.post(new OptimizeRunnable(this));
        } else if (!service.isLauncherForeground() && OptimizeHelper.isWindowShowing()) {
            service.handler.post(new CleanupRunnable(this));
        } else if (service.isLauncherForeground() && OptimizeHelper.isWindowShowing()) {
            service.handler.post(new ForceCleanRunnable(this));
        }
    }

    final FloatWindowService service;
}
