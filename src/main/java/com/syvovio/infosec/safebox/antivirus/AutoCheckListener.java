package com.syvovio.infosec.safebox.antivirus;

import pelmelix.common.module.update.CheckResult;
import pelmelix.common.module.update.ICheckListener;

/**
 * Ignores every check callback, so an automatic check records nothing on the screen.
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
    }

    public void onCheckStarted() {
    }
}
