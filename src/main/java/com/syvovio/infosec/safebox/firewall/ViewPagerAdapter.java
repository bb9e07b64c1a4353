/*
 * Serves pager pages from a fixed list of fragments, so a page's index is its position in the list
 * and the page count is the list size. The list passed in is kept as the same object.
 */
package com.syvovio.infosec.safebox.firewall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    ArrayList pages;

    public ViewPagerAdapter(FragmentManager fm, ArrayList pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    public Fragment getItem(int item) {
        return (Fragment) this.pages.get(item);
    }
}
