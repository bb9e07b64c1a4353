/*
 * Does nothing on click; since an AlertDialog closes after a button tap, this button simply closes
 * the dialog.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;

class DialogKeepListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkActivity activity;

    DialogKeepListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
