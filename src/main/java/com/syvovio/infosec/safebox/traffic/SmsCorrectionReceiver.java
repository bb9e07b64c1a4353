/*
 * Handles the SMS reply to a correction query. Each broadcast refills the service's shared
 * buffers: resultBuffer gets the message body parts and logBuffer the first part's sender. If that
 * sender equals the service's smsText, SmsCorrectionRunnable parses the body on a new thread.
 * Either way the receiver then unregisters itself, so it handles one SMS per registration.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

class SmsCorrectionReceiver extends BroadcastReceiver {

    final TrafficCorrectionService service;

    SmsCorrectionReceiver(TrafficCorrectionService service) {
        this.service = service;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages;
        Log.d("TrafficCorrectionUser", "onReceive");
        // Fresh buffers on each broadcast, so the worker thread reads only this message's text.
        service.logBuffer = new StringBuffer();
        service.resultBuffer = new StringBuffer();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            messages = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
        } else {
            // With no extras the receiver returns while still registered, waiting for the next
            // SMS.
            return;
        }
        Log.d("TrafficCorrectionUser", "messages=" + messages);
        int length = messages.length;
        // A multipart SMS arrives as several PDUs, and their bodies are joined here in order.
        for (int index = 0; index < length; index++) {
            SmsMessage currentMessage = messages[index];
            service.resultBuffer.append(currentMessage.getDisplayMessageBody());
        }
        service.logBuffer.append(messages[0].getDisplayOriginatingAddress());
        Log.d("TrafficCorrectionUser", "SMSAddress is" + service.logBuffer + "\nSMSContent is" + service.resultBuffer + "\nmQueryPort1" + service.smsText);
        if (!service.logBuffer.toString().equals(service.smsText)) {
            service.unregisterReceiver(this);
        } else {
            new Thread(new SmsCorrectionRunnable(this)).start();
            service.unregisterReceiver(this);
        }
    }
}
