/*
 * Runs on the AsyncService worker looper and hands each message's Intent to onHandleIntent,
 * ignoring arg1, so commands are processed in queue order.
 */
package com.syvovio.infosec.safebox.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler{

    final AsyncService service;

    public ServiceHandler(AsyncService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        service.onHandleIntent((Intent)message.obj);
    }


}
