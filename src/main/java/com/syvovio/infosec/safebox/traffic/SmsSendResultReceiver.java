/*
 * Reports the outcome of sending the correction SMS. It reads the send result code and the
 * "phoneNum" extra. Only when that number equals the service's smsText does it post a what-101
 * message, with correctionCode as arg1, carrying the sent or the failed string. Broadcasts for any
 * other number are ignored.
 */
package com.syvovio.infosec.safebox.traffic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.syvovio.infosec.safebox.R;

class SmsSendResultReceiver extends BroadcastReceiver {
    final TrafficCorrectionService service;

    SmsSendResultReceiver(TrafficCorrectionService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TrafficCorrectionUser", "onReceive SMSSendResultReceiver");
        String number = intent.getStringExtra("phoneNum");
        // getResultCode is the code set on this broadcast by its sender; RESULT_OK counts as
        // success and every other value as failure.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                if (number.equals(service.smsText)) {
                    Log.d("TrafficCorrectionUser", "send succ");
                    Message msg = service.resultHandler.obtainMessage(101, service.correctionCode, 0);
                    msg.obj = service.getResources().getString(R.string.have_send_sms);
                    msg.sendToTarget();
                    return;
                }
                return;
            default:
                System.err.println("Send Message to " + number + " fail!");
                if (number.equals(service.smsText)) {
                    Log.d("TrafficCorrectionUser", "send fail");
                    Message msg2 = service.resultHandler.obtainMessage(101, service.correctionCode, 0);
                    msg2.obj = service.getResources().getString(R.string.send_sms_fail);
                    msg2.sendToTarget();
                    return;
                }
                return;
        }
    }
}
