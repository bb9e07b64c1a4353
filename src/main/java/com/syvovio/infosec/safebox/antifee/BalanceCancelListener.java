/*
 * Negative-button handler for the balance confirmation dialog; its click does nothing itself, and
 * AlertDialog closes the dialog on its own.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.DialogInterface;

class BalanceCancelListener implements DialogInterface.OnClickListener {
    final QueryFragment owner;

    public void onClick(DialogInterface dialog, int which) {

    }

    BalanceCancelListener(QueryFragment fragmenttrafficmonitor) {
        super();
        owner = fragmenttrafficmonitor;
    }
}
