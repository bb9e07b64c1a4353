/*
 * Receives the asynchronous call-log query result. Each cursor row becomes a CallLogEntry in
 * activity.callLogs, and the list is handed to ReadCallLogActivity.updateList. The cursor is
 * closed when the method returns.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.syvovio.infosec.safebox.aresengine.calllog.CallLogEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class CallLogQueryHandler extends AsyncQueryHandler {
	
	final ReadCallLogActivity activity;
	
	public CallLogQueryHandler(ReadCallLogActivity r, ContentResolver cr) {
		super(cr);
		activity = r;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		// A null or empty cursor leaves activity.callLogs and the displayed list unchanged.
		if (cursor != null && cursor.getCount() > 0) {
			activity.callLogs = new ArrayList<CallLogEntry>();

			// The year is dropped from the displayed time. A call on 3 March at 14:05 shows as
			// "03-03 14:05".
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				// moveToPosition(i) reads the rows in the cursor's own order, so the list keeps
				// whatever sort order the query asked for.
				cursor.moveToPosition(i);
				Date date = new Date(cursor.getLong(cursor
						.getColumnIndex(android.provider.CallLog.Calls.DATE)));
				String number = cursor.getString(cursor
						.getColumnIndex(android.provider.CallLog.Calls.NUMBER));
				int type = cursor
						.getInt(cursor
								.getColumnIndex(android.provider.CallLog.Calls.TYPE));
				String name = cursor
						.getString(cursor
								.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME));
				int id = cursor.getInt(cursor
						.getColumnIndex(android.provider.CallLog.Calls._ID));

				CallLogEntry entry = new CallLogEntry();
				entry.setId(id);
				entry.setNumber(number);
				entry.setName(name);
				// A missing or empty cached name falls back to the number, so the name column
				// shows the number for unknown callers.
				if (null == name || "".equals(name)) {
					entry.setName(number);
				}
				entry.setType(type);
				entry.setTime(sdf.format(date));

				activity.callLogs.add(entry);
			}

			if (activity.callLogs.size() > 0) {
				activity.updateList(activity.callLogs);
			}

		}
		super.onQueryComplete(token, cookie, cursor);
		// The cursor is closed after super returns, whether or not it had rows.
		if (cursor != null) {
			cursor.close();
		}
	}

}
