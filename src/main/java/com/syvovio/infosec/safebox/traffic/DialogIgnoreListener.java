/*
 * Empty click handler; the AlertDialog dismisses itself after a button tap, so choosing this
 * button only closes the dialog.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;

class DialogIgnoreListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkActivity activity;

    DialogIgnoreListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
