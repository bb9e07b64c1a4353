/*
 * Runs one scan: it calls SMSActivity.querySms off the UI thread, then posts the result text as
 * code 2, which the handler treats as the end of the scan.
 */
package com.syvovio.infosec.safebox.antifee;

import android.os.Message;

class SmsQueryThread extends Thread {
    final SMSActivity activity;

    SmsQueryThread(SMSActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        String querySms = activity.querySms();
        Message temp = activity.mHandler.obtainMessage();
        temp.what = 2;
        temp.obj = querySms;
        activity.mHandler.sendMessage(temp);
    }
}
