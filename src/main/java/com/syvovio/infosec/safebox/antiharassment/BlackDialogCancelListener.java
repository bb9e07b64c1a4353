/*
 * Closes the add-blacknumber dialog it was given, without reading the fields or saving anything.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.app.AlertDialog;
import android.view.View;

class BlackDialogCancelListener implements View.OnClickListener {
	final AntiharassmentActivity act;
    private final AlertDialog dialog;

	BlackDialogCancelListener(AntiharassmentActivity act, AlertDialog dialog) {
		this.act = act;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
