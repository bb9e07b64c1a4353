/*
 * Does nothing on click; the AlertDialog dismisses itself after a button tap, so this button only
 * closes it.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;

class DialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkActivity activity;

    DialogDismissListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
