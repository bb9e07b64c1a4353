package com.syvovio.infosec.safebox.traffic;

/**
 * Stores the usage off the UI thread, then has NetworkActivity show the figures again.
 */
class TrafficSyncRunnable implements Runnable {
    final NetworkActivity activity;

    TrafficSyncRunnable(NetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TrafficUtils.syncUsage(activity);
        NetworkActivity.uiHandler.sendEmptyMessage(101);
    }
}
