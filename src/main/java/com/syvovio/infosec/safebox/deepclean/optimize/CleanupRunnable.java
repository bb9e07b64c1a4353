/*
 * Posted by MonitorTask; using the application context, it calls OptimizeHelper to hide both the
 * small and the big floating window.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

class CleanupRunnable implements Runnable {
    CleanupRunnable(MonitorTask monitor) {
        this.monitor = monitor;
    }

    public void run() {
        OptimizeHelper.hideSmallWindow(monitor.service.getApplicationContext());
        OptimizeHelper.hideBigWindow(monitor.service.getApplicationContext());
    }

    final MonitorTask monitor;
}
