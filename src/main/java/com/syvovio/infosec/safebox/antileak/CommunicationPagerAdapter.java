/*
 * Supplies a ViewPager with the activity's fragments list: the page count is the list size, and
 * each page is the fragment at that index.
 */
package com.syvovio.infosec.safebox.antileak;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CommunicationPagerAdapter extends FragmentPagerAdapter {
	final PrivacyCommunicationActivity activity;

	CommunicationPagerAdapter(PrivacyCommunicationActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// The list is read on every call, so it must hold only Fragment instances; any other
		// element fails this cast.
		return (Fragment) this.activity.fragments.get(position);
	}
}
