/*
 * Click listener that closes the quick scanner screen by finishing its activity, whichever view
 * was clicked.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final QuickScannerActivity activity;
	
	CloseClickListener(QuickScannerActivity quickscannerActivity) {
		this.activity = quickscannerActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
