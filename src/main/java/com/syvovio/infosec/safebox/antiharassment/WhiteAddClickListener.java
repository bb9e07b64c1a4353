/*
 * Opens the whitelist add-mode dialog when the white page's add button is tapped.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.view.View;

class WhiteAddClickListener implements View.OnClickListener {
	final AntiharassmentActivity act;

	WhiteAddClickListener(AntiharassmentActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.showWhiteAddDialog();
	}
}
