/*
 * Dismisses the manual-entry dialog when its cancel button is clicked, so nothing typed into it is
 * stored.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	 final PrivacyContactFragment fragment;
	private final AlertDialog dialog;

	 CancelDialogListener(PrivacyContactFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
