/*
 * Lets only white-listed numbers ring. When the phone rings, whiteChecker classifies the number.
 * Modes "1" and "3" pass. Every other result, including null, mutes stream 2, ends the call, and
 * registers a WhiteCallObserver to clear the log entry.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.os.Handler;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 白名单服务中的电话状态监听器
 * 
 */
class WhiteCallStateListener extends PhoneStateListener {
	
	final CallSmsWhiteService service;
	
	WhiteCallStateListener(CallSmsWhiteService w) {
		service = w;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			String result=service.whiteChecker.getMode(incomingNumber);
			// Calls use modes "1" and "3", while WhiteSmsReceiver passes messages for "2" and "3".
			if("1".equals(result)||"3".equals(result)){	
				Log.i("CallSmsWhiteService", "phone pass");		
			}else{
				Log.i("CallSmsWhiteService", "stop ringing");
				service.audioManager.setStreamMute(2, true);
				service.endCall();
				// Registered after the call ends, so the call-log write for this call triggers the
				// unmute and the deletion.
				service.getContentResolver().registerContentObserver(
						CallLog.Calls.CONTENT_URI, true,
						new WhiteCallObserver(service,new Handler(),incomingNumber));
			}
			break;
		default:
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
	
}
