/*
 * Turns the tapped index of the blacklist add-mode dialog into an action: 0 contacts, 1 call log,
 * 2 SMS log, 3 manual entry; other indexes do nothing.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.content.DialogInterface;
import android.util.Log;

class BlackModeListener implements DialogInterface.OnClickListener {
	final AntiharassmentActivity act;

	BlackModeListener(AntiharassmentActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d(AntiharassmentActivity.TAG, "Mode is" + which);
		if (which == 0) {
			act.addBlackFromContacts();
		} else if (1 == which) {
			act.addBlackFromCallLog();
		} else if (2 == which) {
			act.addBlackFromSms();
		} else if (3 == which) {
			act.showAddBlackNumberDialog();
		}
	}
}
