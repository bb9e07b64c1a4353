/*
 * Switches the activity's ViewPager to page 2, the third fragment, when tapped.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {
	ThirdTabClickListener(PrivacyCommunicationActivity activity) {
		this.activity = activity;
	}

	final PrivacyCommunicationActivity activity;

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(2);
	}
}
