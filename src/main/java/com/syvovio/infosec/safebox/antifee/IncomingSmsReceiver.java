/*
 * Handles the incoming-SMS broadcasts that CorrectionListener registers it for. It rebuilds the
 * service's numbers and contents buffers from the broadcast PDUs. If the sender equals the stored
 * query port, it starts CorrectionRunnable to analyse the text. It unregisters itself after either
 * outcome, so it handles at most one broadcast per registration.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

class IncomingSmsReceiver extends BroadcastReceiver {


    final TrafficQueryService service;

    IncomingSmsReceiver(TrafficQueryService trafficQueryService) {
        service = trafficQueryService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TrafficCorrectionUser", "onReceive");
        // Fresh buffers are made for each broadcast; CorrectionRunnable later reads contents from
        // the service on another thread.
        service.numbers = new StringBuffer();
        service.contents = new StringBuffer();
        Bundle bundle = intent.getExtras();
        SmsMessage[] msg = null;
        if (null != bundle) {
            Object[] obj = (Object[]) bundle.get("pdus");
            msg = new SmsMessage[obj.length];
            for (int i = 0; i < obj.length; i++) {

                msg[i] = SmsMessage.createFromPdu((byte[]) obj[i]);
            }
            Log.d("TrafficCorrectionUser", "messages=" + msg);
            // A long reply arrives as several PDUs, so joining their bodies rebuilds the whole
            // text; the sender is taken from the first part.
            for (SmsMessage smsMsg : msg) {

                service.contents.append(smsMsg.getDisplayMessageBody());
            }
            service.numbers.append(msg[0]
                    .getDisplayOriginatingAddress());

            Log.d("TrafficCorrectionUser", "来信号码：" + service.numbers + "\n短信内容："
                    + service.contents);

            // This is an exact string match, so a sender shown with a country prefix does not
            // equal a port stored without one.
            if (!service.numbers.toString()
                    .equals(service.queryPort)) {
                service.unregisterReceiver(this);
                return;
            } else {

                new Thread(new CorrectionRunnable(this)).start();

                service.unregisterReceiver(this);

            }

        }

    }
}
