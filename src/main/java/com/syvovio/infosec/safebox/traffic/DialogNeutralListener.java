/*
 * Empty handler for a dialog button; the AlertDialog closes itself after the tap, so nothing else
 * changes.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;

class DialogNeutralListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkActivity activity;

    DialogNeutralListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
