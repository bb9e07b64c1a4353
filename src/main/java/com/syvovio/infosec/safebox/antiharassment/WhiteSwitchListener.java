/*
 * Starts or stops the whitelist service from the white switch and records WhiteIsStart and
 * BlackIsStart through the activity's shared editor.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.content.Intent;
import android.widget.CompoundButton;

class WhiteSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final AntiharassmentActivity act;
    private final Intent blackService;
    private final Intent whiteService;

	WhiteSwitchListener(AntiharassmentActivity act, Intent blackService, Intent whiteService) {
		this.act = act;
		this.blackService = blackService;
		this.whiteService = whiteService;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turning white on swaps the services whatever the night window. Unchecking the black
		// switch then runs BlackSwitchListener's off branch, which also stops the black service
		// and commits.
		if(act.switchWhite.isChecked()) {
			act.stopService(blackService);
			act.startService(whiteService);
			act.switchBlack.setChecked(false);
			act.editor.putBoolean("WhiteIsStart",true);
			act.editor.putBoolean("BlackIsStart",false);
		} else {
			// Turning white off stops its service only with night mode off or outside the window;
			// the flag is cleared either way.
			if(!act.getNightModeState()||!TimeRangeChecker.isInNightTime(act.startHour,act.startMinute,act.endHour,act.endMinute)){
				act.stopService(whiteService);
			}
			act.editor.putBoolean("WhiteIsStart",false);
		}
		act.editor.commit();
	}
}
