/*
 * Receives the engine's filter results and keeps a rolling log in FilterActivity.items. Each line
 * holds the tag, the number (plus the body for SMS) and describeResult's text. After each result
 * the whole log is joined and posted to contentShower.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.util.Log;

import pelmelix.bg.module.aresengine.DataHandler;
import pelmelix.common.module.aresengine.SmsEntity;
import pelmelix.common.module.aresengine.TelephonyEntity;

final class FilterCallback implements DataHandler.DataHandlerCallback {

	final FilterActivity activity;
	
	private String tag;

	public FilterCallback(FilterActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onCallback(TelephonyEntity telephonyEntity, int doneStatus,
			int selectedCheckPointSequence, Object... checkPoints) {
		// The lock on items covers the trim, the append and the copy into text, so the posted text
		// is a consistent snapshot.
		synchronized (activity.items) {
			// The oldest line is dropped first, so the list holds at most 20 lines after this add.
			if (activity.items.size() >= 20)
				activity.items.remove(0);
			String phonenum;
			if (telephonyEntity instanceof SmsEntity) {
				SmsEntity smsEntity = (SmsEntity) telephonyEntity;
				phonenum = telephonyEntity.phonenum + " " + smsEntity.body;
			} else {
				phonenum = telephonyEntity.phonenum;
			}

			String line = String.format("%s: %s %s", tag, phonenum,
					FilterActivity.describeResult(telephonyEntity instanceof SmsEntity, doneStatus,
							selectedCheckPointSequence, checkPoints));
			
			activity.items.add(line);

			Log.i("demo", line);

			// The log is rebuilt from every line, one per line break, because FilterLogUpdater
			// replaces the whole text.
			StringBuffer text = new StringBuffer();
			for (String item : activity.items)
				text.append(item + "\n");

			// Posting to the view runs the update on the view's UI thread, outside this lock.
			activity.contentShower.post(new FilterLogUpdater(this, text));
		}
	}
	
	
}
