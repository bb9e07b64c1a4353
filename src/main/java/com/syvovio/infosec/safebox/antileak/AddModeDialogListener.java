/*
 * Sends the choice made in the add-mode list dialog to the fragment, so each item starts a
 * different way of adding a privacy contact.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.DialogInterface;
import android.util.Log;

class AddModeDialogListener implements DialogInterface.OnClickListener {
	 final PrivacyContactFragment fragment;

	 AddModeDialogListener(PrivacyContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d("PrivacyContactFragment", "Mode is" + which);
		// which is the position of the tapped item in the array given to setItems: 0 opens the
		// contact picker, 1 the call-log picker, 2 the SMS-log picker, and 3 manual entry; any
		// other value does nothing.
		if (which == 0) {
			fragment.startContactPicker();
		} else if (1 == which) {
			fragment.startCallLogPicker();
		} else if (2 == which) {
			fragment.startSmsLogPicker();
		} else if (3 == which) {
			fragment.showAddWhiteListDialog();
		}
	}
}
