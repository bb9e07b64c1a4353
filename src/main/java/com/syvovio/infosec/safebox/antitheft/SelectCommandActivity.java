package com.syvovio.infosec.safebox.antitheft;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

public class SelectCommandActivity extends Activity {

	private Context context = this;
	private int lastResult;
	
	public void deleteDataOnClick(View v)
	{
		SharedPreferences preference = context.getSharedPreferences("antiTheft",MODE_PRIVATE);
		String password = preference.getString("RETRIEVEPASSWORD", null);
		String retreiveNumber = preference.getString("RETRIEVENUMBER", null);		
		String command = "#qqdeleteall#"+password;
		
		if(!TextUtils.isEmpty(retreiveNumber) && !TextUtils.isEmpty(password)) 
		{
			lastResult = SmsSender.sendSms(retreiveNumber,command ,context);
    		if(5 == lastResult)
    		{
    			Toast.makeText(this, context.getString(R.string.delete_receive), Toast.LENGTH_LONG).show();
    		}

		}
		else
		{
			Toast.makeText(this, context.getString(R.string.input_blank), Toast.LENGTH_LONG).show();
		}
	
		return;
	}
	
	public void getLocationOnClick(View v)
	{
		SharedPreferences preference = context.getSharedPreferences("antiTheft",MODE_PRIVATE);
		String password = preference.getString("RETRIEVEPASSWORD", null);
		String retreiveNumber = preference.getString("RETRIEVENUMBER", null);		
		String command = "#qqlocate#"+password;
		
		if(!TextUtils.isEmpty(retreiveNumber) && !TextUtils.isEmpty(password)) 
		{
			lastResult = SmsSender.sendSms(retreiveNumber,command ,context);
    		if(5 == lastResult)
    		{
    			Toast.makeText(this, context.getString(R.string.location_receive), Toast.LENGTH_LONG).show();
    		}
		}
		else
		{
			Toast.makeText(this, context.getString(R.string.input_blank), Toast.LENGTH_LONG).show();
		}
	
		return;
	}
	

	public void getPasswordOnClick(View v)
	{
		SharedPreferences preference = context.getSharedPreferences("antiTheft",MODE_PRIVATE);
		String phoneNumber = preference.getString("RETRIEVENUMBER", null);
		String ownNumber = preference.getString("OWNNUMBER", null);
		String command = "#qqpin#"+ownNumber;
		
		if(!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(ownNumber))
		{
			lastResult = SmsSender.sendSms(phoneNumber, command,context);
    		if(5 == lastResult)
    		{
    			Toast.makeText(this, context.getString(R.string.password_receive), Toast.LENGTH_LONG).show();
    		}
		}
		else
		{
			Toast.makeText(this, context.getString(R.string.number_blank), Toast.LENGTH_LONG).show();
		}
        return;
	}
	
	public void lockScreenOnClick(View v)
	{
		SharedPreferences preference = context.getSharedPreferences("antiTheft",MODE_PRIVATE);
		String password = preference.getString("RETRIEVEPASSWORD", null);
		String retreiveNumber = preference.getString("RETRIEVENUMBER", null);		
		
		String command = "#qqlock#"+password;

		if(!TextUtils.isEmpty(retreiveNumber) && !TextUtils.isEmpty(password)) 
		{
			lastResult = SmsSender.sendSms(retreiveNumber,command ,context);
    		if(5 == lastResult)
    		{
    			Toast.makeText(this, context.getString(R.string.lock_receive), Toast.LENGTH_LONG).show();  
    		}

		}
		else
		{
			Toast.makeText(this, context.getString(R.string.input_blank), Toast.LENGTH_LONG).show();
		}
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcommand);
		
		SharedPreferences preference = context.getSharedPreferences("antiTheft",MODE_PRIVATE);
		String retreivePassword = preference.getString("RETRIEVEPASSWORD", null);
		String retreiveNumber = preference.getString("RETRIEVENUMBER", null);
		TextView showNumber =(TextView)findViewById(R.id.textView2);
		TextView showPassword =(TextView)findViewById(R.id.textView4);
		showNumber.setText(retreiveNumber);
		showPassword.setText(retreivePassword);
		
	}

	public void returnOnClick(View v)
	{
		finish();
	}
}
