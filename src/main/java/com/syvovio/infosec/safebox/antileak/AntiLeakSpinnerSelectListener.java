/*
 * Keeps the question spinner visible whenever an item is selected or the selection is cleared; the
 * stored activity reference is not used.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;
import android.widget.AdapterView;

class AntiLeakSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	
	final AntiLeakQuestionActivity activity;
	
	AntiLeakSpinnerSelectListener(AntiLeakQuestionActivity AntiLeakQuestionActivity) {
		this.activity=AntiLeakQuestionActivity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		parent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		parent.setVisibility(View.VISIBLE);
	}
}
