/*
 * Moves the activity's pager to a fixed page when a tab is clicked; index 0 is the personal page
 * and 1 the system page.
 */
package com.syvovio.infosec.safebox.firewall;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    private int tabIndex = 0;
    final FireWallActivity activity;

    public TabClickListener(FireWallActivity fireWallActivity, int pos) {
        this.activity = fireWallActivity;
        this.tabIndex = pos;
    }

    @Override
    public void onClick(View arg0) {
    	activity.viewPager.setCurrentItem(this.tabIndex);
    }
}
