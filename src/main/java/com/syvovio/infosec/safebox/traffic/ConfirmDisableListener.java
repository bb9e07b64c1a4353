/*
 * On a dialog button tap, turns traffic monitoring on and then shows the traffic notice; which
 * button and dialog were tapped is ignored.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;

class ConfirmDisableListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkActivity activity;

    ConfirmDisableListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.enableMonitor();
        activity.showTrafficNotice();
    }
}
