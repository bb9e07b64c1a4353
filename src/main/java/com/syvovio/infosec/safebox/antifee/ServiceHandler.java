/*
 * Shows MSG_TOAST text from the correction callbacks and receivers through
 * TrafficQueryService.showToast; all other what codes are ignored.
 */
package com.syvovio.infosec.safebox.antifee;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
    final TrafficQueryService service;

    ServiceHandler(TrafficQueryService weibo) {
        service = weibo;
    }

    @Override
    public void handleMessage(Message msg) {
        String str = "";
        switch (msg.what) {

            case TrafficQueryService.MSG_TOAST:

                str = (String) msg.obj;
                service.showToast(str);
                break;
        }
    }
}
