/*
 * Asks for confirmation before switching traffic monitoring. The message offers to disable or
 * enable depending on the current state; OK goes to ToggleMonitorConfirmListener and cancel to
 * ToggleCancelListener.
 */
package com.syvovio.infosec.safebox.traffic;

import android.app.AlertDialog;
import android.view.View;

import com.syvovio.infosec.safebox.R;

class ToggleMonitorClickListener
    implements android.view.View.OnClickListener
{

    final NetworkActivity activity;

    ToggleMonitorClickListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(View view)
    {
        String s;
        // The state is read here only to pick the message; the confirm listener reads it again
        // when OK is tapped.
        if (activity.networkManager.isEnable())
            s = activity.getString(R.string.disable_traffic_monitor);
        else
            s = activity.getString(R.string.enable_traffic_monitor);
        (new AlertDialog.Builder(activity)).setMessage(s).setPositiveButton(R.string.ok, new ToggleMonitorConfirmListener(this)).setNegativeButton(R.string.cancel, new ToggleCancelListener(this)).create().show();
    }
}
