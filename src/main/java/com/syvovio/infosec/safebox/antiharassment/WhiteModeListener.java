/*
 * Turns the tapped index of the whitelist add-mode dialog into an action: 0 contacts, 1 call log,
 * 2 SMS log, 3 manual entry; other indexes do nothing.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.content.DialogInterface;
import android.util.Log;

class WhiteModeListener implements DialogInterface.OnClickListener {
	final AntiharassmentActivity act;

	WhiteModeListener(AntiharassmentActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d(AntiharassmentActivity.TAG, "Mode is" + which);
		if (which == 0) {
			act.addWhiteFromContacts();
		} else if (1 == which) {
			act.addWhiteFromCallLog();
		} else if (2 == which) {
			act.addWhiteFromSms();
		} else if (3 == which) {
			act.showAddWhiteNumberDialog();
		}
	}
}
