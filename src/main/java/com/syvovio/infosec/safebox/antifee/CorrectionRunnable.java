/*
 * Runs on a worker thread started by IncomingSmsReceiver. It passes the stored query code, the
 * port and the collected reply text to TrafficQueryManager.analysisSms, then toasts a summary of
 * the code, port, body and return code through the service handler.
 */
package com.syvovio.infosec.safebox.antifee;

import android.os.Message;
import android.util.Log;

import com.syvovio.infosec.safebox.traffic.TrafficQueryManager;

class CorrectionRunnable implements Runnable {

    final IncomingSmsReceiver receiver;

    CorrectionRunnable(IncomingSmsReceiver weibo) {
        receiver = weibo;
    }

    @Override
    public void run() {

        // SIM 0 is passed here whatever service.simIndex holds, while the toast message carries
        // simIndex.
        int retCode = TrafficQueryManager.getInstance().analysisSms(0, receiver.service.queryCode,
                receiver.service.queryPort, receiver.service.contents.toString());
        String strDetail = "";
        strDetail += "[" + receiver.service.queryCode + "]["
                + receiver.service.queryPort + "]" + "\n[" +
                receiver.service.contents.toString() + "]" + "\n";
        strDetail += retCode;
        Message msg = receiver.service.resultHandler.obtainMessage(
                TrafficQueryService.MSG_TOAST, receiver.service.simIndex, 0);
        msg.obj = strDetail;
        msg.sendToTarget();
        Log.v("TrafficCorrectionUser", "strDetail=" + strDetail);

    }
}
