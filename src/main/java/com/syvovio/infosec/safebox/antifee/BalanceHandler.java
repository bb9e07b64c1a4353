/*
 * Handler built on the creating thread's looper that carries the balance observer's onChange
 * callbacks; it handles no messages of its own.
 */
package com.syvovio.infosec.safebox.antifee;

import android.os.Handler;
import android.os.Message;

class BalanceHandler extends Handler {
    final QueryFragment owner;

    @Override
    public void handleMessage(Message msg) {
    }

    BalanceHandler(QueryFragment fragmenttrafficmonitor) {
        super();
        owner = fragmenttrafficmonitor;
    }
}
