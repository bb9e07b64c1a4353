package com.syvovio.infosec.safebox.antileak;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

/**
 * 监听系统短信库，把私密联系人的新短信转入隐私空间 (见 SmsContentObserver)
 */
public class PrivacySmsService extends Service {
	public static String[] SMS_PROJECTION = { "_id", "thread_id", "address", "person", "date", "body", "type" };

	private SmsContentObserver observer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		observer = new SmsContentObserver(this, this, new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(observer);
	}
}
