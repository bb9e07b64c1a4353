/*
 * Filters incoming SMS for the white-list service. Each PDU's sender is checked with whiteChecker.
 * Any sender outside modes "2" and "3" aborts the broadcast, so later receivers do not get the
 * message.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

/**
 * 信息白名单服务中的短信广播接收器。
 * 
 */
class WhiteSmsReceiver extends BroadcastReceiver {

	final CallSmsWhiteService service;
	
	WhiteSmsReceiver(CallSmsWhiteService w) {
		service = w;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.i("CallSmsWhiteService", "message is coming");
		
		Bundle bundle = intent.getExtras();
		Object[] pdus = (Object[])bundle.get("pdus");
		String result;
		// Every PDU is checked. One blocked sender is enough to abort the whole broadcast.
		for (Object pdu:pdus) {
			byte[] buf = (byte[])pdu;			
			String number = SmsMessage.createFromPdu(buf).getOriginatingAddress();

			result = service.whiteChecker.getMode(number);
			
			// Only "2" and "3" pass for messages. A null result from getMode counts as blocked.
			if("2".equals(result)||"3".equals(result)) {
				//pass
				Log.i("CallSmsWhiteService", "message pass");
				continue;
			}else{
				Log.i("CallSmsWhiteService", "message intercept");
				// abortBroadcast works only for ordered broadcasts. The remaining PDUs are still
				// checked, but that cannot undo the abort.
				abortBroadcast();
			}
		}
	}
}
