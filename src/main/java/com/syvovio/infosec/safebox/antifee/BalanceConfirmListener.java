/*
 * Positive-button handler for the balance confirmation dialog: a click hands control to the owning
 * fragment, which sends the carrier balance SMS and starts watching for the reply.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.DialogInterface;
import android.util.Log;

class BalanceConfirmListener implements DialogInterface.OnClickListener {
    final QueryFragment owner;

    public void onClick(DialogInterface dialog, int which) {
       	owner.startBalanceQuery();
        Log.d("QueryFragment", "startService");
    }

    BalanceConfirmListener(QueryFragment fragmenttrafficmonitor) {
        super();
        owner = fragmenttrafficmonitor;
    }
}
