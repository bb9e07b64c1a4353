/*
 * Stores the CheckResult that the update manager delivers in ScannerActivityUi.checkResult, the
 * field AutoUpdateTask reads right after its check call to decide whether to update; the start,
 * event and cancel callbacks do nothing.
 */
package com.syvovio.infosec.safebox.antivirus;

import pelmelix.common.module.update.CheckResult;
import pelmelix.common.module.update.ICheckListener;

/**
 * Keeps the check result for AutoUpdateTask and shows nothing on the screen.
 */
class AutoCheckListener implements ICheckListener {
    final AutoUpdateTask owner;

    AutoCheckListener(final AutoUpdateTask owner) {
        this.owner = owner;
    }

    public void onCheckCanceled() {
    }

    public void onCheckEvent(final int n) {
    }

    public void onCheckFinished(final CheckResult checkResult) {
        this.owner.activity.checkResult = checkResult;
    }

    public void onCheckStarted() {
    }
}
