package com.syvovio.infosec.safebox.antileak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 记下去电号码；第一次电话状态变化时开始监听来电号码和系统通话记录，
 * 私密联系人的通话记录由 CallLogObserver 转入隐私空间
 */
public class PhoneReceiver extends BroadcastReceiver {
	/** 每次广播都是新的接收者实例，号码在实例间共享 **/
	static String outgoingNumber;
	static String incomingNumber;
	private static boolean listening;

	Context context;
	SQLiteDatabase database;
	CallDbHelper callLogDb;

	@Override
	public void onReceive(Context ctx, Intent intent) {
		context = ctx.getApplicationContext();
		callLogDb = new CallDbHelper(context, null, null, 0);
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		} else if (!listening) {
			listening = true;
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
			context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
					new CallLogObserver(this, new Handler()));
		}
	}
}

