/*
 * Blocks ringing calls from black-listed numbers. When the phone rings, blackChecker classifies
 * the number. For modes "1" and "3", the listener mutes stream 2, ends the call, and registers a
 * BlackCallObserver that clears the call-log entry afterwards.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.os.Handler;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 黑名单服务中的电话状态监听器
 * 
 */
class BlackCallStateListener extends PhoneStateListener {

	final CallSmsBlackService service;
	
	BlackCallStateListener(CallSmsBlackService b) {
		service = b;
	}

	// 当电话状态改变时，该方法被调用
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			String result = service.blackChecker.getMode(incomingNumber);
			// Only these two modes block the call. Any other result, including null, lets the
			// phone ring normally.
			if("1".equals(result)||"3".equals(result)){
				Log.i("CallSmsBlackService", "stop ringing");
				// Muting comes before endCall so the ringer is silent while the call is being torn
				// down.
				service.audioManager.setStreamMute(2, true);
				service.endCall();

				// The observer is registered after the call ends, so the call-log write for this
				// call triggers the unmute and the deletion.
				service.getContentResolver().registerContentObserver(
						CallLog.Calls.CONTENT_URI, true,
						new BlackCallObserver(service,new Handler(),incomingNumber));
			}
			break;
		default:
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
	
}
