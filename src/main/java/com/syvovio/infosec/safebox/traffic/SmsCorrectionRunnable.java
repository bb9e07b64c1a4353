/*
 * Runs on a worker thread started by SmsCorrectionReceiver. It hands the collected SMS text to
 * TrafficQueryManager.analysisSms and posts a summary to the service's resultHandler as a what-101
 * message whose arg1 is the service's correctionCode.
 */
package com.syvovio.infosec.safebox.traffic;

import android.os.Message;
import android.util.Log;

class SmsCorrectionRunnable implements Runnable {
    final SmsCorrectionReceiver receiver;

    SmsCorrectionRunnable(SmsCorrectionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        int errorCode = TrafficQueryManager.getInstance().analysisSms(0, receiver.service.smsNumber, receiver.service.smsText, receiver.service.resultBuffer.toString());
        // Example: smsNumber "A", smsText "B", body "C" and code 0 give "[A][B]\n[C]\n0".
        String strDetail = new StringBuilder(String.valueOf("")).append("[").append(receiver.service.smsNumber)
                .append("][").append(receiver.service.smsText).append("]\n[").append(receiver.service.resultBuffer.toString()).append("]\n")
                .append(errorCode).toString();
        Message msg = receiver.service.resultHandler.obtainMessage(101, receiver.service.correctionCode, 0);
        msg.obj = strDetail;
        msg.sendToTarget();
        Log.v("TrafficCorrectionUser", "strDetail=" + strDetail);
    }
}
