/*
 * Click handler that finishes the full-scan activity, returning to whichever screen started it.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.view.View;

/**
 * 返回主界面按钮监听器
 * 
 * 
 */
class FullScanCloseListener implements View.OnClickListener {

	final FullScannerActivity activity;

	FullScanCloseListener(final FullScannerActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		activity.finish();

	}

}
