/*
 * Moves AntiFeeActivity's ViewPager to a fixed page on click; setupViewPager gives index 0 to the
 * query tab and index 1 to the monitor tab.
 */
package com.syvovio.infosec.safebox.antifee;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

    final AntiFeeActivity activity;
    private int tabIndex = 0;

    public TabClickListener(AntiFeeActivity activity, int index) {
        this.activity = activity;
        tabIndex = index;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(tabIndex);
    }
}
