/*
 * Shows each message's string as a short toast on the handler's thread, but only when the owning
 * controller has toasts on; messages with no object are dropped.
 */
package com.syvovio.infosec.safebox.firewall;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
    final FirewallController controller;

    ToastHandler(FirewallController controller) {
        this.controller = controller;
    }

    public void handleMessage(Message msg) {
        if (msg.obj != null && controller.showToasts) {
            Toast.makeText(FirewallController.appContext, (String) msg.obj,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
