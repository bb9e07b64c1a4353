package com.syvovio.infosec.safebox.antiharassment;

import android.view.View;

/**
 * Tapping the black tab moves the pager to page 0, the blacklist.
 */
class BlackTabClickListener implements View.OnClickListener {
	final AntiharassmentActivity act;

	BlackTabClickListener(AntiharassmentActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.viewPager.setCurrentItem(0);
	}
}
