/*
 * Finishes the given activity when its dialog is cancelled or any button is clicked. Used by the
 * camera error dialog, so either action closes the scanner.
 */
package com.syvovio.infosec.safebox.scanner;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener that finishes the given activity.
 */
public final class FinishOnCancelListener
		implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

	private final Activity activity;

	public FinishOnCancelListener(Activity activity) {this.activity = activity; }

	private void finishActivity() {
		activity.finish();
	}

	public void onCancel(DialogInterface dialogInterface) {
		finishActivity();
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		finishActivity();
	}

}
