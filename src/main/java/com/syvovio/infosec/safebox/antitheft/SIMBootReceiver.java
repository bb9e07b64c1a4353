package com.syvovio.infosec.safebox.antitheft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.antitheft.AntitheftManager;

public final class SIMBootReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context,SmsService.class);
		context.startService(new Intent(serviceIntent));
		Log.d("SIMBootReceiver", "here start SmsService!!");

		SharedPreferences preference = context.getSharedPreferences("antiTheft",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		boolean isFirstSet = preference.getBoolean("isFirstSet",false); 
		Log.e("SIMBootReceiver", isFirstSet +"!");

		TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		String subscriberId = mTelephonyManager.getSubscriberId();
		if(subscriberId == null)
		{
			Toast.makeText(context, context.getString(R.string.no_sim), Toast.LENGTH_LONG).show();
		}
		else
		{
			if(!isFirstSet)
			{
				editor.putString("subscriberid",subscriberId);
				editor.commit();
				Log.e("SIMBootReceiver", "subscriberId:"+subscriberId);
			}
			else
			{
				String saveSubscriberId = preference.getString("subscriberid", "");
				String safenumber = ((AntitheftManager)ManagerCreatorC.getManager(AntitheftManager.class)).getHelperNumber();
				
				Log.e("SIMBootReceiver", "saveSubscriberId:"+saveSubscriberId);
				Log.e("SIMBootReceiver", "subscriberId:"+subscriberId);
				
				// SIM card changed: notify the helper number
				if(!subscriberId.trim().equals(saveSubscriberId))
				{
					StringBuilder sb = new StringBuilder();
					sb.append(context.getString(R.string.sim_change1)).append(saveSubscriberId).append(context.getString(R.string.sim_change2)).append(subscriberId);
					SmsSender.sendSms(safenumber,sb.toString(),context);
					
					Log.e("SIMBootReceiver", "safenumber:"+safenumber +"/"+"saveSubscriberId:"+saveSubscriberId+ "/"+ "subscriberId:"+subscriberId);
					abortBroadcast();
				}
			}
		}	
		
		return;
	}
}
