/*
 * Closes a dialog shown over the antitheft screen when the bound view is clicked, and does nothing
 * else.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final AntiTheftOnActivity activity;

	private final AlertDialog dialog;

	DismissDialogClickListener(AntiTheftOnActivity antiTheftOnActivity,
			AlertDialog dialog) {
		this.activity = antiTheftOnActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
