/*
 * Handler built on the creating thread's looper that carries the charge observer's onChange
 * callbacks; it handles no messages of its own.
 */
package com.syvovio.infosec.safebox.antifee;

import android.os.Handler;
import android.os.Message;

class ChargeHandler extends Handler {
    final QueryFragment owner;

    @Override
    public void handleMessage(Message msg) {
    }

    ChargeHandler(QueryFragment fragmenttrafficmonitor) {
        super();
        owner = fragmenttrafficmonitor;
    }
}
