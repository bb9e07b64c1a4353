/*
 * Moves the pager to page 1, where initWhitePage placed the whitelist page.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.view.View;

class WhiteTabClickListener implements View.OnClickListener {
	final AntiharassmentActivity act;

	WhiteTabClickListener(AntiharassmentActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.viewPager.setCurrentItem(1);
	}
}
