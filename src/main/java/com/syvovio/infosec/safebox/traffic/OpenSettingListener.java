/*
 * Turns monitoring on first, then opens TrafficSettingActivity, so the settings screen is reached
 * with the monitor enabled.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;

class OpenSettingListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkActivity activity;

    OpenSettingListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.enableMonitor();
        activity.startActivityByClass(TrafficSettingActivity.class);
    }
}
