/*
 * Supplies a ViewPager with the fragments in a list given at construction; the page count is the
 * list size.
 */
package com.syvovio.infosec.safebox.antileak;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {
	ArrayList fragments;
	
	public FragmentTabAdapter(FragmentManager fm, ArrayList data){
		super(fm);
		// The list is kept by reference, so adding to it later changes the count the pager sees.
		this.fragments = data;
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Elements are cast only when a page is built, so a non-Fragment entry fails at that
		// point.
		return (Fragment) fragments.get(position);
	}
}
