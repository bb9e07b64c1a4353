/*
 * Turns monitoring on and opens SetTotalActivity with type "total", using request code 1 so the
 * result comes back to NetworkActivity's onActivityResult.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSetTotalListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkActivity activity;

    OpenSetTotalListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.enableMonitor();
        Intent intent = new Intent(activity, SetTotalActivity.class);
        intent.putExtra("type", "total");
        activity.startActivityForResult(intent, 1);
    }
}
