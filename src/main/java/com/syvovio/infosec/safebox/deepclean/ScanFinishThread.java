/*
 * After a scan ends, waits one second off the UI thread and stores the result on the activity. It
 * then builds the group list from that result, off the UI thread, and sends it to the handler as
 * message 2, which installs the list adapter.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.os.Message;

import pelmelix.fg.module.deepclean.rubbish.SdcardScanResultHolder;

class ScanFinishThread extends Thread {
    final ScanTaskListener listener;
    private final SdcardScanResultHolder holder;

    ScanFinishThread(ScanTaskListener listener, SdcardScanResultHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void run() {

        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.listener.activity.scanResult = this.holder;
        Message msg = this.listener.activity.handler.obtainMessage();
        msg.what = 2;
        msg.obj = this.listener.activity.buildResultGroups(this.listener.activity.scanResult);
        this.listener.activity.handler.sendMessage(msg);
    }
}
