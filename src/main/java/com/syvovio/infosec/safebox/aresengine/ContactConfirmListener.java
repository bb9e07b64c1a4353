/*
 * Ends the contact picker on confirm: activity.contacts goes into the result intent under a key
 * chosen by listType, and the activity finishes.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.io.Serializable;
import java.util.Map;

/**
 * 当把对象(黑名单或白名单中) 放到一个Intent对象实例中，启动发出
 * 
 */
class ContactConfirmListener implements View.OnClickListener {

	final ReadContactActivity activity;
	
	ContactConfirmListener(ReadContactActivity r) {
		activity = r;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// 如果所选择的是黑名单，就把选中项以"BlackList"为键添加到intent意图对象中
		// 这样就可以把选好的黑名单项被传到activity中
		if (1 == activity.listType) {
			// listType 1, 2 and 3 give the keys "BlackList", "WhiteList" and "PrivacyList". Any
			// other value returns an intent with no extra. The cast needs contacts to be
			// Serializable at runtime.
			intent.putExtra("BlackList", (Serializable)activity.contacts);
		} else if (2 == activity.listType) {
			intent.putExtra("WhiteList", (Serializable)activity.contacts);
		} else if (3 == activity.listType) {
			intent.putExtra("PrivacyList", (Serializable)activity.contacts);
		}

		for (int i = 0; i < activity.contacts.size(); i++) {
			Log.d("ReadContactActivity",
					"add contact No." + i + " is "
							+ (String) ((Map) activity.contacts.get(i)).get("name"));
		}
		// The result code is RESULT_CANCELED even on confirm, so the caller has to read the extra
		// rather than test for RESULT_OK.
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
	
}
