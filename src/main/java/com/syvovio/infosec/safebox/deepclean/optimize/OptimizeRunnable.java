/*
 * Posted by MonitorTask when a home screen is in front and no window shows; it calls
 * OptimizeHelper.showSmallWindow with the application context.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

class OptimizeRunnable implements Runnable {
    OptimizeRunnable(MonitorTask monitor) {
        this.monitor = monitor;
    }

    public void run() {
        OptimizeHelper.showSmallWindow(monitor.service.getApplicationContext());
    }

    final MonitorTask monitor;
}
