/*
 * Cancel button of the monitor toggle dialog: it does nothing, so the dialog just closes and the
 * monitor state stays as it was.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;

class ToggleCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final ToggleMonitorClickListener toggle;

    ToggleCancelListener(ToggleMonitorClickListener togglemonitorclicklistener)
    {
        toggle = togglemonitorclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
