/*
 * Receives the sent-status broadcast from the PendingIntent built in TrafficQueryService.sendSms,
 * whose "phoneNum" extra names the destination. It posts a success or failure toast only when that
 * number equals the stored query port. Any result code other than RESULT_OK counts as failure and
 * is also printed to stderr.
 */
package com.syvovio.infosec.safebox.antifee;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.syvovio.infosec.safebox.R;

class SmsSendResultReceiver extends BroadcastReceiver {

    final TrafficQueryService service;

    SmsSendResultReceiver(TrafficQueryService trafficQueryService) {
        service = trafficQueryService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TrafficCorrectionUser", "onReceive SMSSendResultReceiver");
        // sendSms always puts this extra; getStringExtra would return null for an intent without
        // it.
        String phoneNum = intent.getStringExtra("phoneNum");
        // The result code is the one set when the system fires the sent PendingIntent.
        switch (getResultCode()) {
            case Activity.RESULT_OK:


                if (phoneNum.equals(service.queryPort)) {
                    // 如果发出去的号码是查询短信的号码，则显示发送成功
                    Log.d("TrafficCorrectionUser", "发送成功");

                    Message msg2 = service.resultHandler.obtainMessage(TrafficQueryService.MSG_TOAST,
                            service.simIndex, 0);
                    msg2.obj = service.getResources().getString(R.string.have_send_sms);
                    msg2.sendToTarget();
                }
                break;
            default:
                System.err.println("Send Message to " + phoneNum + " fail!");
                // Failures for other numbers are only printed, not toasted.
                if (phoneNum.equals(service.queryPort)) {
                    Log.d("TrafficCorrectionUser", "发送失败");
                    Message msg3 = service.resultHandler.obtainMessage(TrafficQueryService.MSG_TOAST,
                            service.simIndex, 0);
                    msg3.obj = service.getResources().getString(R.string.send_sms_fail);
                    msg3.sendToTarget();
                }
        }
    }
}
