/*
 * Negative button of the permission dialog; it closes the dialog and leaves the "switch"
 * preference unchanged.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
	final MonitorFragment fragment;

   DismissDialogListener(final MonitorFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
