/*
 * Keeps the two tab views on the white-list screen in step with the ViewPager: page 0 marks
 * selectedTab as selected, and page 1 marks unselectedTab.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.support.v4.view.ViewPager;

/**
 * @FileName : PageChangeListener.java
 * @TODO : 白名单管理页面内容滚动事件
 */

public class PageChangeListener implements ViewPager.OnPageChangeListener {

	final WhiteListActivity activity;

	public PageChangeListener(WhiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Only page selection is handled, and the scroll callbacks do nothing; any position other than
	 * 0 or 1 leaves both tabs unchanged.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.selectedTab.setSelected(true);
			activity.unselectedTab.setSelected(false);
			break;
		case 1:
			activity.selectedTab.setSelected(false);
			activity.unselectedTab.setSelected(true);
		default:
			break;
		}

	}
}
