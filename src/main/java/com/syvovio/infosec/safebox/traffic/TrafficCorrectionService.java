/*
 * Background service that runs a traffic correction and stores the corrected monthly mobile usage.
 * onCreate reads the IMSI and registers a TrafficCorrectionListener with the TrafficQueryManager
 * singleton, and onStartCommand starts the correction. buildCorrectionResult turns a result into
 * text, saves usage, pings NetworkActivity with message 101 and stops the service. onDestroy
 * removes the listener again.
 */
package com.syvovio.infosec.safebox.traffic;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;

import pelmelix.bg.module.network.ITrafficCorrectionListener;
import pelmelix.common.TMSService;

public class TrafficCorrectionService extends TMSService {

	
	int correctionCode;
	StringBuffer logBuffer;
	StringBuffer resultBuffer;
	String smsNumber = "";
	String smsText = "";
	String smsTag = "";
	String smsStatus = "";
	String smsSender = "";
	String smsReceiver = "";
	String imsi;
	SharedPreferences prefs;
	private Handler mainHandler;
	SharedPreferences.Editor prefsEditor;
	SmsSendResultReceiver listener = new SmsSendResultReceiver(this);
	IntentFilter smsFilter = new IntentFilter();
	BroadcastReceiver smsResultReceiver = new SmsCorrectionReceiver(this);
	Handler resultHandler = new TrafficHandler(this);

	
	// 根据校准结果类型（257 / 258）保存本月流量并通知界面刷新
	String buildCorrectionResult(int card, int preReserved, int dataType,
			int data) {
		// The success text appears only when data is not -1 and the type is 257 or 258; any other
		// case yields the failure text and leaves usage untouched.
		String logTemp = getString(data != -1 && (dataType == 257 || dataType == 258)
				? R.string.correction_succs : R.string.correction_fail);

		if (dataType == 257) {
			if (data != -1) {
				// For type 257, data is scaled by 1024 and subtracted from the month total.
				// Example: a total of 1,048,576,000 and data of 512,000 give 1,048,576,000 −
				// 524,288,000 = 524,288,000 used.
				TrafficUtils.setUsedForMonth(TrafficUtils.getNetworkInfoDao("mobile", this)
						.getTotalForMonth()
						- (long) data * 1024L, this);
				notifyActivity();
				stopSelf();
			}
		} else if (dataType == 258 && data != -1) {
			// For type 258, data scaled by 1024 is stored as the used amount. The long cast comes
			// first, so 3,000,000 × 1024 = 3,072,000,000 does not overflow int.
			TrafficUtils.setUsedForMonth((long) data * 1024L, this);
			notifyActivity();
			stopSelf();
		}
		logTemp += '\n';
		Log.v("TrafficCorrectionUser", "logTemp=" + '-' + logTemp);
		return logTemp;
	}

	/**
	 * Waits about one second, then sends what=101 through NetworkActivity's static uiHandler,
	 * which is set only once that activity has run onCreate.
	 */
	void notifyActivity() {
		try {
			Thread.sleep(1001);
		} catch (InterruptedException e) {
		}
		Message msg = new Message();
		msg.what = 101;
		NetworkActivity.uiHandler.sendMessage(msg);
	}

	void showMessageOnMain(String text) {
		// A handler on the main looper lets the toast be posted from whatever thread calls this.
		mainHandler = new Handler(Looper.getMainLooper());
		System.out.println("service started");
		mainHandler.post(new ToastRunnable(TrafficCorrectionService.this, text));
	}

	void sendSms(String phoneNum, String msg) {
		Log.d("TAG", "sendSMS");
		// 获得短信系统管理对象
		SmsManager manager = SmsManager.getDefault();

		Intent sentIntent = new Intent("SENT_SMS_ACTION");
		sentIntent.putExtra("phoneNum", phoneNum);

		// Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across sends and
		// refreshes its phoneNum extra each time.
		PendingIntent pIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 1, sentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 发送需要的参数：1.手机号 2.短信中心号码，一般都是null 3.具体发送的信息 4.发送意图 5.发送结果

		// 达到70个字符就进行分割

		if (msg.length() >= 70) {
			// 分割短信
			ArrayList<String> divideMessages = manager.divideMessage(msg);
			// The parts go out as one multipart message, each part with the sent intent.
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			for (int i = 0; i < divideMessages.size(); i++) {
				sentIntents.add(pIntent);
			}
			manager.sendMultipartTextMessage(phoneNum, null, divideMessages, sentIntents, null);
		} else {
			manager.sendTextMessage(phoneNum, null, msg, pIntent, null);
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("TrafficCorrectionUser", "onCreate");
		prefs = this.getSharedPreferences("security",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		try {
			TelephonyManager iPhoneManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The try lets a failed lookup leave imsi null while the service carries on.
			imsi = iPhoneManager.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("TrafficCorrectionUser", "getIMSI--imsi:[" + imsi
				+ "]" + "onCreaet");

		TrafficQueryManager
				.getInstance().init(getApplicationContext());
		TrafficQueryManager
				.getInstance()
				.setTrafficCorrectionListener(
						new TrafficCorrectionListener(
								TrafficCorrectionService.this));

	}

	@Override
	public void onDestroy() {
		// Clears the listener so the singleton stops calling back into this destroyed service.
		TrafficQueryManager.getInstance()
				.setTrafficCorrectionListener((ITrafficCorrectionListener) null);

		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("TrafficCorrectionUser", "startCorrection");

		// Starts a correction for card 0. A nonzero return is reported through resultHandler as
		// what=101, with correctionCode as arg1 and the failure text as obj.
		int retCode = TrafficQueryManager.getInstance().startCorrection(0);
		if (retCode != 0) {
			Message msg = resultHandler.obtainMessage(101, correctionCode, 0);
			msg.obj = getResources().getString(R.string.correction_fail);
			msg.sendToTarget();

		}
		Log.d("TrafficCorrectionUser", "retCode=" + retCode);
		return super.onStartCommand(intent, flags, startId);
	}

}
