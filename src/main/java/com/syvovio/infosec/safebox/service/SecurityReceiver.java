/*
 * Starts PermControlService1 for any non-null broadcast it receives. The explicit Intent has no
 * action, so the command reaches onHandleIntent as a null action and runs the daemon registration
 * check.
 */
package com.syvovio.infosec.safebox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SecurityReceiver extends BroadcastReceiver {

    public SecurityReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Log.d("SecurityReceiver", "SecurityReceiver received !!!!!!!!!!!!!");
            Intent serviceIntent = new Intent(context, PermControlService1.class);
            context.startService(serviceIntent);
        } else {
            Log.d("SecurityReceiver", "received action is null !!!!!!!!!!!!!");
        }

    }
}
