/*
 * Closes the add-whitenumber dialog it was given, without reading the fields or saving anything.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.app.AlertDialog;
import android.view.View;

class WhiteDialogCancelListener implements View.OnClickListener {
	final AntiharassmentActivity act;
    private final AlertDialog dialog;

	WhiteDialogCancelListener(AntiharassmentActivity act, AlertDialog dialog) {
		this.act = act;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
