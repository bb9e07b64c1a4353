/*
 * Switches the activity's ViewPager to page 1, the second fragment, when tapped.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
	SecondTabClickListener(PrivacyCommunicationActivity activity) {
		this.activity = activity;
	}

	final PrivacyCommunicationActivity activity;

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}
}
