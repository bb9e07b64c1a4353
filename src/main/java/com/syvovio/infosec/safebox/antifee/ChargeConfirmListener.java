/*
 * Positive-button handler for the expense confirmation dialog: a click makes the owning fragment
 * send the carrier query SMS and start watching for the reply.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.DialogInterface;
import android.util.Log;

class ChargeConfirmListener implements DialogInterface.OnClickListener {
    final QueryFragment owner;

    public void onClick(DialogInterface dialog, int which) {
      owner.startChargeQuery();
      Log.d("QueryFragment", "startService");
    }

    ChargeConfirmListener(QueryFragment fragmenttrafficmonitor) {
        super();
        owner = fragmenttrafficmonitor;
    }
}
