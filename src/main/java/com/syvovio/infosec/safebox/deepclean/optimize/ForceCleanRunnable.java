/*
 * Posted by MonitorTask while a home screen is in front and a window shows; it calls
 * OptimizeHelper.updateProgress with the application context.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

class ForceCleanRunnable implements Runnable {
    ForceCleanRunnable(MonitorTask monitor) {
        this.monitor = monitor;
    }

    public void run() {
        OptimizeHelper.updateProgress(monitor.service.getApplicationContext());
    }

    final MonitorTask monitor;
}
