/*
 * Handles the manual virus-data check: a check event posts message 3 to ScannerActivityUi.handler
 * and sets checkEventReceived. When the check finishes with no event seen, a null result posts
 * message 0, and a non-null result starts updateManager.update with a ManualUpdateListener.
 */
package com.syvovio.infosec.safebox.antivirus;

import pelmelix.common.module.update.CheckResult;
import pelmelix.common.module.update.ICheckListener;

/**
 * 手动检测病毒数据监听
 */
class ManualCheckListener implements ICheckListener {
    final ManualCheckTask owner;

    ManualCheckListener(final ManualCheckTask owner) {
        this.owner = owner;
    }

    public void onCheckCanceled() {
    }

    public void onCheckEvent(final int n) {
        this.owner.activity.handler.sendEmptyMessage(3);
        this.owner.activity.checkEventReceived = true;
    }

    public void onCheckFinished(final CheckResult checkResult) {
        final ScannerActivityUi activity = this.owner.activity;

        // Both branches are skipped once checkEventReceived is true, so after an event the finish
        // neither reports nor updates.
        if (!activity.checkEventReceived && checkResult == null) {
            System.out.println("没有更新");
            this.owner.activity.handler.sendEmptyMessage(0);
        }
        if (!this.owner.activity.checkEventReceived && checkResult != null) {
            this.owner.activity.updateManager.update(checkResult.mUpdateInfoList, new ManualUpdateListener(this));
        }
    }

    public void onCheckStarted() {
    }
}
