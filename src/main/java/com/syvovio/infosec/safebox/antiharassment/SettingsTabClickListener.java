/*
 * Moves the pager to page 2, the settings page added last by initPages.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.view.View;

class SettingsTabClickListener implements View.OnClickListener {
	final AntiharassmentActivity act;

	SettingsTabClickListener(AntiharassmentActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.viewPager.setCurrentItem(2);
	}
}
