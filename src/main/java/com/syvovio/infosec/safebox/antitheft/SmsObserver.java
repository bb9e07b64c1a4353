/*
 * Reacts to each change in the SMS store by reading the newest message. When antitheft is on and
 * the sender matches the helper number, it runs the command the body spells out. Exact bodies are
 * a command tag plus the password, or the pin tag plus the helper number; near misses get the
 * wrong-number or wrong-password replies. The service's pendingCommand holds the date of the last
 * handled command, so the same message seen on a later change is not acted on twice.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.antitheft.AntitheftManager;

// Watches incoming SMS and runs antitheft commands sent from the helper number
class SmsObserver extends ContentObserver {
	/**
	 * Owning service. Its context is set on each change, and its pendingCommand is read and
	 * written for each handled command.
	 */
	final SmsService service;

	private Context context = null;

	public SmsObserver(SmsService smsService, Context context, Handler handler) {
		super(handler);
		this.service = smsService;
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		ContentResolver cr = context.getContentResolver();

		String SMS_URI = "content://sms";
		// Sorted by date descending, so row 0 is the newest message. Columns 2, 4 and 5 are read
		// below as sender, date and body, by their position in SmsService.SMS_PROJECTION.
		Cursor cur = cr.query(Uri.parse(SMS_URI), SmsService.SMS_PROJECTION, null,
				null, "date desc");
		if (!cur.moveToPosition(0)) {
			cur.close();
			return; // the store is empty, e.g. once the only command was deleted
		}
		String date = cur.getString(4);
		String number = cur.getString(2);
		String body = cur.getString(5);
		cur.close();

		Log.i("SmsService", "====date==" + date);
		Log.i("SmsService", "====sender==" + number);
		Log.i("SmsService", "====body length==" + (body == null ? 0 : body.length()));
		Log.i("SmsService", "====savedDate==" + service.pendingCommand);

		// Must be set before the preference lookup below, which reads service.context.
		service.context = context;
		service.deleteCommandSms();
		AntitheftManager antitheftManager = (AntitheftManager) ManagerCreatorC
				.getManager(AntitheftManager.class);

		final String PREF_FILE_NAME = "antiTheft";

		SharedPreferences preferences = service.context
				.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		// isFirstSet defaults to false, so antitheft stays off until setup has written it.
		if (!preferences.getBoolean("isFirstSet", false)) {
			Log.d("SmsService", "antitheft is off");
		} else if (antitheftManager.getPassword() == null
				|| antitheftManager.getHelperNumber() == null) {
			Log.d("SmsService", "Password or HelperNumber is null");
		} else {
			String PASSWORD = antitheftManager.getPassword().toString();
			String HELPER_NUMBER = antitheftManager.getHelperNumber()
					.toString();
			// This is a substring match, so a sender carrying a country prefix before the stored
			// number still passes.
			if (number.contains(antitheftManager.getHelperNumber())) {
				if (("#qqlocate#" + PASSWORD).equals(body)) {
					// Dates are compared as strings. A message whose date equals the last handled
					// one is skipped, because the store can change again without a new command
					// arriving.
					if (!date.equals(service.pendingCommand)) {
						Log.i("SmsService", "getLocation");
						service.startLocationActivity();
						service.pendingCommand = date;
						service.deleteSmsByBody(body);
					}
				} else if (("#qqlock#" + PASSWORD).equals(body)) {
					if (!date.equals(service.pendingCommand)) {
						Log.i("SmsService", "lockPhone");
						service.startLockScreen();
						service.pendingCommand = date;

						service.deleteSmsByBody(body);
					}
				} else if (("#qqdeleteall#" + PASSWORD).equals(body)) {
					if (!date.equals(service.pendingCommand)) {
						Log.i("SmsService", "deleteData");
						service.startFactoryReset();
						service.pendingCommand = date;
						service.deleteSmsByBody(body);
					}
				} else if (("#qqpin#" + HELPER_NUMBER).equals(body)) {
					// The pin request is checked against the helper number in the body rather than
					// the password, so it needs no password. The reply goes out through
					// sendPasswordBySms.
					if (!date.equals(service.pendingCommand)) {
						Log.i("SmsService", "findPassword");
						service.sendPasswordBySms();
						service.pendingCommand = date;
						Log.i("SmsService", "====savedDate2==" + service.pendingCommand);

						service.deleteSmsByBody(body);
					}
				} else if (!body.contains(HELPER_NUMBER)
						&& body.contains("#qqpin#")) {
					// Reached for a body holding the pin tag followed by some number other than
					// the helper number.
					if (!date.equals(service.pendingCommand)) {
						Log.i("SmsService", "wrongNumber");
						service.denyWrongNumber();
						service.pendingCommand = date;
						service.deleteSmsByBody(body);
					}
				} else if ((body.contains("#qqlocate#")
						|| body.contains("#qqlock#") || body
							.contains("#qqdeleteall#"))
						&& !(body.contains(PASSWORD))) {
					// Reached when a locate, lock or wipe tag is present but the password appears
					// nowhere in the body. A body that contains the password yet doesn't match
					// exactly falls through every branch and is ignored.
					if (!date.equals(service.pendingCommand)) {
						Log.i("SmsService", "wrongPassword");
						service.denyWrongPassword();
						service.pendingCommand = date;
						service.deleteSmsByBody(body);
					}
				}
			}

		}
	}

}
