/*
 * Sends a text message only when the SIM reports ready, and otherwise shows a toast saying why it
 * could not. Callers get back the SIM state and compare it with SIM_STATE_READY to decide whether
 * to confirm the send.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;

public class SmsSender{
	private static int sentCount = 0;
	private static int failCount = 0;

	/**
	 * Sends the message to the number if the SIM card is ready, otherwise
	 * shows a toast describing the SIM state.
	 *
	 * @return the SIM state
	 */
	public static int sendSms(String number, String message, Context context) {
		Log.v("SendSMSUtil", "Send Message");
		SmsManager smsManager = SmsManager.getDefault();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int state = tm.getSimState();
		Log.e("sssssssssss", "state:" + state);
		// Each listed non-ready state gets its own toast. A state not listed reaches default,
		// which sends nothing and shows nothing.
		switch (state) {
		case TelephonyManager.SIM_STATE_UNKNOWN:
			Toast.makeText(context, context.getString(R.string.sim_unknown), Toast.LENGTH_LONG).show();
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			Toast.makeText(context, context.getString(R.string.sim_absent), Toast.LENGTH_LONG).show();
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			Toast.makeText(context, context.getString(R.string.sim_pin), Toast.LENGTH_LONG).show();

			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			Toast.makeText(context, context.getString(R.string.sim_puk), Toast.LENGTH_LONG).show();
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			Toast.makeText(context, context.getString(R.string.sim_lock), Toast.LENGTH_LONG).show();
			break;
		case TelephonyManager.SIM_STATE_READY:
			// divideMessage splits a long body into parts that each fit one SMS.
			// sendMultipartTextMessage expects one sent intent and one delivered intent per part,
			// hence the loop below.
			ArrayList<String> msgs = smsManager.divideMessage(message);
			ArrayList<PendingIntent> sPIs = new ArrayList<PendingIntent>();
			ArrayList<PendingIntent> dPIs = new ArrayList<PendingIntent>();
			Intent sentIt = new Intent("SENT_SMS_ACTION");
			Intent deliverIt = new Intent("DELIVERED_SMS_ACTION");
			// Both broadcasts use request code 0 and the same action, so every part carries the
			// same pair of PendingIntents.
			PendingIntent sPI = PendingIntent.getBroadcast(context, 0, sentIt, 0);
			PendingIntent dPI = PendingIntent.getBroadcast(context, 0, deliverIt, 0);
			for(int i=0; i< msgs.size(); i++){
				sPIs.add(sPI);
				dPIs.add(dPI);
			}
			smsManager.sendMultipartTextMessage(number, null, msgs, sPIs, dPIs);
			Log.e("dddddddddddddddddddddddddddddddddd", "ddddddddddddddddddddddddddddddddddddd");
			break;
		default:
			break;
		}
		// The state is returned in every case. READY means a send was handed to SmsManager, not
		// that the message arrived.
		return state;
	}

}
