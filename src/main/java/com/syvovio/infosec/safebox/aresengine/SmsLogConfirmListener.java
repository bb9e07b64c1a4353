/*
 * Returns the SMS picker's chosen entries when confirm is clicked. adapterItems is put into the
 * result intent under the key for listType, and the activity finishes.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.io.Serializable;
import java.util.Map;

class SmsLogConfirmListener implements View.OnClickListener {
		
	final ReadSmsLogActivity activity;
	
	SmsLogConfirmListener(ReadSmsLogActivity r) {
		activity = r;
	}
		
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		
		// Values 1, 2 and 3 select "BlackList", "WhiteList" and "PrivacyList". Other values leave
		// the intent without an extra.
		if (1 == activity.listType) {
			intent.putExtra("BlackList", (Serializable)activity.adapterItems);
		} else if (2 == activity.listType) {
			intent.putExtra("WhiteList", (Serializable)activity.adapterItems);
		}  else if (3 == activity.listType) {
			intent.putExtra("PrivacyList", (Serializable)activity.adapterItems);
		}

		for (int i = 0; i < activity.adapterItems.size(); i++) {
			Log.d("ReadSmsLogActivity",
					"add sms No." + i + " is "
							+ (String) ((Map) activity.adapterItems.get(i)).get("phone"));
		}
		// The code is RESULT_CANCELED even on confirm, so the caller relies on the extra being
		// present.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
	
}
