/*
 * Listens to the update that AutoUpdateTask starts when the automatic check returned update
 * entries; all five callbacks are empty, so that update reports no progress, events or completion
 * to the screen.
 */
package com.syvovio.infosec.safebox.antivirus;

import pelmelix.common.module.update.IUpdateListener;
import pelmelix.common.module.update.UpdateInfo;

class AutoUpdateListener implements IUpdateListener {
    final AutoUpdateTask owner;

    AutoUpdateListener(final AutoUpdateTask owner) {
        this.owner = owner;
    }

    public void onProgressChanged(final UpdateInfo updateInfo, final int n) {
    }

    public void onUpdateCanceled() {
    }

    public void onUpdateEvent(final UpdateInfo updateInfo, final int n) {
    }

    public void onUpdateFinished() {
    }

    public void onUpdateStarted() {
    }
}
