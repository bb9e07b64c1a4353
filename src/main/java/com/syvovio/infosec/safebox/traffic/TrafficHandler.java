/*
 * Passes each what-101 message's String from obj to the service's showMessageOnMain; every other
 * what is dropped.
 */
package com.syvovio.infosec.safebox.traffic;

import android.os.Handler;
import android.os.Message;

class TrafficHandler extends Handler {

    final TrafficCorrectionService service;

    TrafficHandler(TrafficCorrectionService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // obj must be a String, or the cast throws ClassCastException.
                String text = (String) msg.obj;
                service.showMessageOnMain(text);
                return;
            default:
                return;
        }
    }
}
