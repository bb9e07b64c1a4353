/*
 * Negative-button handler for the traffic confirmation dialog; its click does nothing itself, and
 * AlertDialog closes the dialog on its own.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.DialogInterface;

class TrafficCancelListener implements DialogInterface.OnClickListener {
    final QueryFragment owner;

    public void onClick(DialogInterface dialog, int which) {

    }

    TrafficCancelListener(QueryFragment fragmenttrafficmonitor) {
        super();
        owner = fragmenttrafficmonitor;
    }
}
