/*
 * Flips traffic monitoring when the toggle dialog's OK is tapped, reading the state at that moment
 * rather than when the dialog was built, so it disables an enabled monitor and enables a disabled
 * one.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;

class ToggleMonitorConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final ToggleMonitorClickListener toggle;

    ToggleMonitorConfirmListener(ToggleMonitorClickListener togglemonitorclicklistener)
    {
        toggle = togglemonitorclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if (toggle.activity.networkManager.isEnable())
        {
            toggle.activity.disableMonitor();
            return;
        } else
        {
            toggle.activity.enableMonitor();
            return;
        }
    }
}
