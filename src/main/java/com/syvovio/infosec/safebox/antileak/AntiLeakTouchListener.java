/*
 * Touch listener for the question screen that returns false for every event, so touches are not
 * consumed and the view handles them as usual.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.MotionEvent;
import android.view.View;

class AntiLeakTouchListener implements View.OnTouchListener {
	
	final AntiLeakQuestionActivity activity;
	
	AntiLeakTouchListener(AntiLeakQuestionActivity AntiLeakQuestionActivity) {
		this.activity=AntiLeakQuestionActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		return false;
	}
}
