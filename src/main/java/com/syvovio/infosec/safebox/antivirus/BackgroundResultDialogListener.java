/*
 * Closes the background-scan warning dialog and then finishes the BackgroundScannerActivity that
 * shows it, so one button press leaves that screen entirely.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.app.AlertDialog;
import android.view.View;

/**
 * 环扫警告框按钮监听器
 * 
 * 
 */
class BackgroundResultDialogListener implements View.OnClickListener {

	final BackgroundScannerActivity activity;

	private final AlertDialog dialog;

	BackgroundResultDialogListener(final BackgroundScannerActivity activity, final AlertDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View view) {

		dialog.dismiss();
		activity.finish();

	}

}
