package com.syvovio.infosec.safebox.antivirus;

/**
 * Worker-thread task that checks for virus data and then updates it.
 */
class AutoUpdateTask implements Runnable {
    final ScannerActivityUi activity;

    AutoUpdateTask(final ScannerActivityUi activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.updateManager.check(1073741824L, new AutoCheckListener(this));
        // The update runs only if the check listener stored a result with entries.
        if (this.activity.checkResult != null && this.activity.checkResult.mUpdateInfoList != null && this.activity.checkResult.mUpdateInfoList.size() > 0) {
            this.activity.updateManager.update(this.activity.checkResult.mUpdateInfoList, new AutoUpdateListener(this));
        }
    }
}
