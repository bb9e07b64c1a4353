/*
 * Turns night mode on or off from its switch. It enables or disables the time rows, recolors them,
 * records NightmodeIsStart and starts or stops NightModeService.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.content.Intent;
import android.widget.CompoundButton;

class NightModeSwitchListener
implements CompoundButton.OnCheckedChangeListener {

	final AntiharassmentActivity act;
	private final Intent nightService;

	NightModeSwitchListener(AntiharassmentActivity act, Intent nightService) {
		this.act = act;
		this.nightService = nightService;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (act.switchNightMode.isChecked()) {
			act.startTimeLayout.setClickable(true);
			act.endTimeLayout.setClickable(true);
			// The times are reread from preferences with the same 23:00 and 07:00 defaults as
			// loadTimeSettings; the activity's startHour and related fields are not updated here.
			act.startTimeText.setText(act.formatTime(act.prefs.getInt("StartHour", 23),
					act.prefs.getInt("StartMinute",0))
					);
			act.endTimeText.setText(act.formatTime(act.prefs.getInt("EndHour", 7),
					act.prefs.getInt("EndMinute",0))
					);
			act.applyActiveTimeColor();
			act.editor.putBoolean("NightmodeIsStart",true);
			act.startService(nightService);
			
		} else {
			act.startTimeLayout.setClickable(false);
			act.endTimeLayout.setClickable(false);
			act.applyInactiveTimeColor();
			act.editor.putBoolean("NightmodeIsStart",false);
			act.stopService(nightService);
				
		}
		act.editor.commit();
	}
}
