/*
 * Positive-button handler for the traffic dialog: it starts TrafficQueryService with the
 * fragment's application context and puts no extras in the intent.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

class TrafficStartListener implements DialogInterface.OnClickListener {
    final QueryFragment owner;

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.context, TrafficQueryService.class);
        owner.context.startService(intent);
        Log.d("QueryFragment", "startService");
    }

    TrafficStartListener(QueryFragment fragmenttrafficmonitor) {
        super();
        owner = fragmenttrafficmonitor;
    }
}
