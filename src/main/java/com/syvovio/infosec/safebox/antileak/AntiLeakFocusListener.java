/*
 * Focus listener for the question screen that keeps a reference to the activity but does nothing
 * when focus changes.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;

class AntiLeakFocusListener implements View.OnFocusChangeListener {
	
	final AntiLeakQuestionActivity activity;
	
	AntiLeakFocusListener(AntiLeakQuestionActivity AntiLeakQuestionActivity) {
		this.activity=AntiLeakQuestionActivity;
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
	}
}
