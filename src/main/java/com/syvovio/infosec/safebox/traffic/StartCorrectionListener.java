/*
 * Applies the stored configuration on the activity first and only then starts
 * TrafficCorrectionService, so the configuration is applied before the service is started.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;
import android.content.Intent;

class StartCorrectionListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkActivity activity;

    StartCorrectionListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.applyStoredConfig();
        Intent intent = new Intent(activity, TrafficCorrectionService.class);
        activity.startService(intent);
    }
}
