/*
 * Switches the activity's pager to a fixed page when its tab view is clicked; initViews uses index
 * 0 for installed apps and 1 for APKs.
 */
package com.syvovio.infosec.safebox.software;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

	final SoftwareActivity activity;
	private int tabIndex = 0;

	public TabClickListener(final SoftwareActivity activity, final int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	public void onClick(View v) {
		activity.viewPager.setCurrentItem(tabIndex);
	}
}
