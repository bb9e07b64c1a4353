/*
 * Tapping a tab header switches the activity's ViewPager to the page index fixed when this
 * listener was created.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;

public class TabClickListener implements View.OnClickListener{
	final FileEncryptionActivity activity;
	
	private int tabIndex = 0;
	
	public TabClickListener(FileEncryptionActivity activity, int tabIndex){
		this.activity = activity;
		this.tabIndex = tabIndex;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.viewPager.setCurrentItem(tabIndex);
	}
}
