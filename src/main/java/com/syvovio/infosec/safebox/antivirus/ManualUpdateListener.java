/*
 * Relays the manual update to ScannerActivityUi.handler, reached through ManualCheckListener and
 * ManualCheckTask: progress goes as message 2, events as message 3, and completion as message 1
 * only if no event arrived.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Message;

import pelmelix.common.module.update.IUpdateListener;
import pelmelix.common.module.update.UpdateInfo;

/**
 * 手动更新病毒数据监听
 */
class ManualUpdateListener implements IUpdateListener {
    final ManualCheckListener owner;

    ManualUpdateListener(final ManualCheckListener owner) {
        this.owner = owner;
    }

    public void onProgressChanged(final UpdateInfo obj, final int arg1) {
        // Message.obtain with a handler makes it the target, so sendToTarget queues the UpdateInfo
        // and the progress value on that handler's thread.
        final Message message = Message.obtain(this.owner.owner.activity.handler, 2);
        message.obj = obj;
        message.arg1 = arg1;
        message.sendToTarget();
    }

    public void onUpdateCanceled() {
    }

    public void onUpdateEvent(final UpdateInfo updateInfo, final int arg1) {
        final Message obtain = Message.obtain(this.owner.owner.activity.handler, 3);
        obtain.arg1 = arg1;
        obtain.sendToTarget();
        this.owner.owner.activity.updateEventReceived = true;
    }

    public void onUpdateFinished() {
        if (!this.owner.owner.activity.updateEventReceived) {
            this.owner.owner.activity.handler.sendEmptyMessage(1);
        }
    }

    public void onUpdateStarted() {
    }
}
