/*
 * Supplies the fragments from the given list to a ViewPager, in list order.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class WhiteListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList fragments;
    private FragmentManager fragmentManager;

    public WhiteListPagerAdapter(FragmentManager manager, ArrayList list) {
        super(manager);
        fragments = list;
        fragmentManager = manager;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        return (Fragment) fragments.get(pos);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged,
        // so pages are rebuilt instead of kept.
        return FragmentPagerAdapter.POSITION_NONE;
    }
}
