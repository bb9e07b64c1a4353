/*
 * Starts or stops the blacklist service when the black switch flips, and records the choice in
 * preferences through the activity's shared editor.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.content.Intent;
import android.util.Log;
import android.widget.CompoundButton;

class BlackSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final AntiharassmentActivity act;
    private final Intent whiteService;
    private final Intent blackService;

	BlackSwitchListener(AntiharassmentActivity act, Intent whiteService, Intent blackService) {
		this.act = act;
		this.whiteService = whiteService;
		this.blackService = blackService;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(act.switchBlack.isChecked()) {
			Log.d(AntiharassmentActivity.TAG, "StartHour="+act.startHour+"  StartMinute="+act.startMinute+"EndHour="+act.endHour+"EndHour="+act.endHour);
			Log.d(AntiharassmentActivity.TAG, "isNightTime  =  "+TimeRangeChecker.isInNightTime(act.startHour,act.startMinute,act.endHour,act.endMinute));
			
			// With night mode off, or outside the night window, turning black on stops the white
			// service and starts the black one. Inside an active window only the stored flags
			// change.
			if(!act.getNightModeState()||!TimeRangeChecker.isInNightTime(act.startHour,act.startMinute,act.endHour,act.endMinute)){
				act.stopService(whiteService);
				act.startService(blackService);
			}
			// If the white switch was checked, this runs WhiteSwitchListener's off branch at once,
			// which commits before the flags below are put and committed.
			act.switchWhite.setChecked(false);
			act.editor.putBoolean("BlackIsStart",true);
			act.editor.putBoolean("WhiteIsStart",false);
		} else {
			act.stopService(blackService);
			act.editor.putBoolean("BlackIsStart",false);
		}
		act.editor.commit();
	}
}
