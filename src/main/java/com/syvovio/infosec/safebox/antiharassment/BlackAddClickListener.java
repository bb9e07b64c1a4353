/*
 * Opens the blacklist add-mode dialog when the black page's add button is tapped.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.view.View;

class BlackAddClickListener implements View.OnClickListener {
	final AntiharassmentActivity act;

	BlackAddClickListener(AntiharassmentActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.showBlackAddDialog();
	}
}
