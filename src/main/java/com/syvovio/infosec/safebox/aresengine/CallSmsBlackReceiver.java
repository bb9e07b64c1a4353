/*
 * Listens for incoming SMS broadcasts for CallSmsBlackService. It looks up each sender's mode
 * through that service's blacklist store, and aborts the ordered broadcast when the mode is "2" or
 * "3", so lower-priority receivers never see the message.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;

class CallSmsBlackReceiver extends BroadcastReceiver {

    final CallSmsBlackService service;

    CallSmsBlackReceiver(CallSmsBlackService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("CallSmsBlackService", "message is coming");

        // Each element is the byte[] PDU of one message part, so a multi-part message gives
        // several elements.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        for (Object pdu : pdus) {
            // 逐条解析短信
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);

            // 短信号码
            String phone = sms.getOriginatingAddress();

            // 数据库返回的模式
            String mode = service.blackChecker.getMode(phone);

            // Any other mode, including null, lets the broadcast continue. One matching part is
            // enough to abort delivery of the whole broadcast.
            if ("2".equals(mode) || "3".equals(mode)) {
                Log.i("CallSmsBlackService", "message intercept");
                // 中断广播的传递，其他的接收者就不会收到这个短信了
                abortBroadcast();
            }
        }
    }

}
