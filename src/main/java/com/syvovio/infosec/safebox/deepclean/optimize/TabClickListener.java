/*
 * Moves the white-list screen's ViewPager to the page index fixed at construction, so each tab
 * view needs its own instance holding its own index.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.view.View;

/**
 * @FileName : TabClickListener.java
 * @TODO : 白名单管理页面标签判断
 */

public class TabClickListener implements View.OnClickListener {

    final WhiteListActivity activity;
    /**
     * 点击后切换到的页面索引
     */
    private int position = 0;

    public TabClickListener(WhiteListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(position);
    }
}
