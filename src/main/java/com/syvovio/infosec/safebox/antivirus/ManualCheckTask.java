package com.syvovio.infosec.safebox.antivirus;

/**
 * Worker-thread task of the update row: checks for virus data, and ManualCheckListener updates it
 * and reports to the screen.
 */
class ManualCheckTask implements Runnable {
    final ScannerActivityUi activity;

    ManualCheckTask(final ScannerActivityUi activity) {
        this.activity = activity;
    }

    public void run() {
        // An event of an earlier check must not silence this one.
        this.activity.checkEventReceived = false;
        this.activity.updateEventReceived = false;
        this.activity.updateManager.check(1073741824L, new ManualCheckListener(this));
    }
}
