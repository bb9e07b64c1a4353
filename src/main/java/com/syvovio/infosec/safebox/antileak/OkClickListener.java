/*
 * Tapping OK closes the MessageBoxList screen with RESULT_OK, so the screen that started it sees a
 * confirmed result.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.view.View;

class OkClickListener implements View.OnClickListener {
	final MessageBoxList activity;
	
	OkClickListener(MessageBoxList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
