/*
 * Identifies the SIM's carrier from the subscriber ID prefix. It then reads the newest SMS from
 * that carrier's service numbers, or sends fixed query texts to them. The carrier is the localized
 * string from R.string.mobile, unicom or telecom; getCarrierName returns it and the send methods
 * compare against it, so its result should be passed back unchanged. The calls rely on the
 * phone-state, SMS-read and SMS-send platform permissions.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.syvovio.infosec.safebox.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CarrierSmsHelper {
	Context context;
	TelephonyManager telephonyManager;

	public CarrierSmsHelper(Context context) {
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.getCallState();
	}

	public String getCarrierName() {
		// Stays null when getSubscriberId returns null or the prefix matches none of those listed.
		String carrier = null;
		String imsi = telephonyManager.getSubscriberId();
		if (imsi != null) {
			// the IMSI prefix (MCC + MNC) identifies the carrier
			if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
				carrier = context.getString(R.string.mobile);
			} else if (imsi.startsWith("46001")) {
				carrier = context.getString(R.string.unicom);
			} else if (imsi.startsWith("46003")) {
				carrier = context.getString(R.string.telecom);
			}
		}
		return carrier;
	}

	/**
	 * time is compared to the SMS "date" column, which is in epoch milliseconds. Returns "body,
	 * yyyy-MM-dd HH:mm:ss" for the newest message after time from the carrier's service prefix.
	 * Returns an empty string if there is none or the query throws SQLiteException.
	 */
	public String getLatestSmsSummary(Long time) {
		StringBuilder smsBuilder = new StringBuilder();
		try {
			Uri uri = Uri.parse("content://sms/inbox");
			String[] projection = new String[] { "_id", "address", "body", "date" };
			String selection = null;
			// With no recognised carrier, the method returns the empty string before any query.
			if (getCarrierName() == null) {
				return smsBuilder.toString();
			}
			if (getCarrierName().equals(context.getString(R.string.mobile))) {
				// With time = 0, every inbox message from an address starting 1008 matches. The
				// "date desc" order puts the newest first, and only that first row is read.
				selection = " date > " + time + " AND address LIKE '1008%'";
			} else if (getCarrierName().equals(context.getString(R.string.unicom))) {
				selection = " date > " + time + " AND address LIKE '1001%'";
			} else if (getCarrierName().equals(context.getString(R.string.telecom))) {
				selection = " date > " + time + " AND address LIKE '1000%'";
			}
			ContentResolver contentResolver = context.getContentResolver();
			Cursor cursor = contentResolver.query(uri, projection, selection, null, "date desc");
			try {
				if (cursor.moveToFirst()) {
					int bodyColumn = cursor.getColumnIndex("body");
					int dateColumn = cursor.getColumnIndex("date");
					String body = cursor.getString(bodyColumn);
					long date = cursor.getLong(dateColumn);
					// Formats the epoch millis in the device's default time zone.
					String simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(date));
					smsBuilder.append(body + ", ");
					smsBuilder.append(simpleDateFormat);
				} else {
					System.out.println("no result");
				}
			} finally {
				// Closes the cursor in finally, whether or not a row was found.
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		} catch (SQLiteException ex) {
			Log.d("SQLiteException in getSmsInPhone", ex.getMessage());
		}
		return smsBuilder.toString();
	}

	/**
	 * Returns true only when the carrier matched one of the three strings and a text was sent. An
	 * unmatched carrier leaves num and msg empty and returns false.
	 */
	public boolean sendBalanceSms(String carrier) {
		boolean send = false;
		String num = "";
		String msg = "";
		if (carrier.equals(context.getString(R.string.mobile))) {
			num = "10086";
			msg = "YE";
		} else if (carrier.equals(context.getString(R.string.unicom))) {
			num = "10010";
			msg = "YE";
		} else if (carrier.equals(context.getString(R.string.telecom))) {
			num = "10001";
			msg = "102";
		}

		if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(num)) {
			send = true;
			SmsManager smsmanager = SmsManager.getDefault();
			// These short texts split into a single part. No sent or delivery intents are passed,
			// so the return value only says that a send was attempted.
			ArrayList<String> divideMessage = smsmanager.divideMessage(msg);
			smsmanager.sendMultipartTextMessage(num, null, divideMessage, null, null);
		}
		return send;
	}

	/**
	 * Same flow as sendBalanceSms with different texts. For the R.string.telecom carrier, both
	 * methods send the same text to the same number.
	 */
	public boolean sendFlowSms(String carrier) {
		boolean send = false;
		String num = "";
		String msg = "";
		if (carrier.equals(context.getString(R.string.mobile))) {
			num = "10086";
			msg = "0000";
		} else if (carrier.equals(context.getString(R.string.unicom))) {
			num = "10010";
			msg = "601";
		} else if (carrier.equals(context.getString(R.string.telecom))) {
			num = "10001";
			msg = "102";
		}

		if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(num)) {
			send = true;
			SmsManager smsmanager = SmsManager.getDefault();
			ArrayList<String> divideMessage = smsmanager.divideMessage(msg);
			smsmanager.sendMultipartTextMessage(num, null, divideMessage, null, null);
		}
		return send;
	}
}
