package com.syvovio.infosec.safebox.antitheft;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.syvovio.infosec.safebox.R;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.antitheft.AntitheftManager;

public class SmsService extends Service{

	public static String SMS_PROJECTION[] = {"_id","thread_id","address","person","date","body","type"};

	String pendingCommand = null;
	Context context;
	private MyWatchdogServiceReceiver tickReceiver;
	private SmsObserver smsObserver;
	
	@Override
	public void onCreate()
	{	
		super.onCreate();
		
		IntentFilter intentFilter1 = new IntentFilter(Intent.ACTION_TIME_TICK);
		int i1 = Integer.MAX_VALUE;
		intentFilter1.setPriority(i1);
		tickReceiver = new MyWatchdogServiceReceiver();
		registerReceiver(tickReceiver,intentFilter1);
		ContentResolver contentResolver = getContentResolver();
		smsObserver = new SmsObserver(this, this,new Handler());
		contentResolver.registerContentObserver(Uri.parse("content://sms"), true, 
				smsObserver);
		return;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(tickReceiver);
		getContentResolver().unregisterContentObserver(smsObserver);
	}

	 final void deleteCommandSms()
	 {
		 ContentResolver contentResolver = context.getContentResolver();
		 Cursor cursor = contentResolver.query(Uri.parse("content://sms"), 
					SMS_PROJECTION, null, null, "date desc");
		 
		 while(cursor.moveToNext())
		 {
			 String bodyString = cursor.getString(5);
			 if(bodyString.contains(context.getString(R.string.forget_password_sms)))
			 {
				 contentResolver.delete(Uri.parse("content://sms"), "body=?", new String[] {bodyString});
				 continue;
			 }
			 if(bodyString.contains(context.getString(R.string.location_sent1)))
			 {
					Log.v("SmsService","deleteLocationInfo");
				 continue;
			 }
		 }	 
		 Log.v("SmsService","deleteSmsByContent");
		 cursor.close();
		 return;
	 }
	 
	final void deleteSmsByBody(String body)
	 {
		 ContentResolver contentResolver = context.getContentResolver();
		 Cursor cursor = contentResolver.query(Uri.parse("content://sms"), 
					SMS_PROJECTION, null, null, "date desc");
		 
		 while(cursor.moveToNext())
		 {
			 contentResolver.delete(Uri.parse("content://sms"), "body=?", new String[] {body});
		 }
		 cursor.close();
		 return;
	}
	 
	final void denyWrongPassword()
	 {
		 	Log.v("SmsService","password wrong, deny the command");
	 }

	final void denyWrongNumber()
	{
		Log.v("SmsService","number wrong, deny the command");
	}
	
    final void sendPasswordBySms()
    {								
    	Log.v("SmsService","retreive password");
    	AntitheftManager antitheftManager = (AntitheftManager)ManagerCreatorC.getManager(AntitheftManager.class);
    	String string = antitheftManager.getHelperNumber().toString();
    	String password = antitheftManager.getPassword().toString();
    	StringBuilder sb = new StringBuilder();
    	sb.append(context.getString(R.string.forget_password_sms)).append(password);
    	String messageBody = sb.toString();

		Log.v("SmsService","sending password sms");

    	SmsSender.sendSms(string, messageBody,context);
    	return;
    }

    final void startLocationActivity()
    {
    	Log.v("SmsService","get location");

    	Intent intent = new Intent(context,BaiduMapLocation.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
    }
    
	final void startLockScreen()
	{
    	Log.v("SmsService","Lock Screen");

    	Intent intent = new Intent(context,LockActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
	}
	
	final void startFactoryReset()
	{
    	Log.v("SmsService","reset phone");

    	Intent intent = new Intent(context,FactoryReset.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
	}
	
    @Override
	public IBinder onBind(Intent intent)
    {
		return null;
	}
}
