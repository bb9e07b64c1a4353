/*
 * Serves the pager's pages straight from a list of fragments, so page count and order are the
 * list's; SoftwareActivity puts the installed-apps page at 0 and the APK page at 1.
 */
package com.syvovio.infosec.safebox.software;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AppPagerAdapter extends FragmentPagerAdapter {

	ArrayList fragments;
	
	public AppPagerAdapter(FragmentManager fm, ArrayList list) {
		super(fm);
		fragments = list;
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

}
