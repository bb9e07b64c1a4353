/*
 * Copies the caller's number from telephony state callbacks onto the shared PhoneReceiver and
 * prints each call state to standard output.
 */
package com.syvovio.infosec.safebox.antileak;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener  {
	CallStateListener(PhoneReceiver receiver) {
		this.receiver = receiver;
	}

	final PhoneReceiver receiver;

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);

		// A null number leaves the value already stored on the receiver unchanged.
		if (incomingNumber != null) {
			receiver.incomingNumber = incomingNumber;
		}
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			System.out.println("挂断");
			break;

		case TelephonyManager.CALL_STATE_OFFHOOK:
			System.out.println("接听");
			break;

		case TelephonyManager.CALL_STATE_RINGING:
			System.out.println("响铃");
			break;
		}
	}
	

}
