/*
 * Writes the String carried in msg.obj into the fragment's static traffic text view, then logs it.
 */
package com.syvovio.infosec.safebox.antifee;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String str = (String) msg.obj;
        QueryFragment.trafficInfoView.setText(str);
        Log.d("QueryFragment", str);
    }
}
