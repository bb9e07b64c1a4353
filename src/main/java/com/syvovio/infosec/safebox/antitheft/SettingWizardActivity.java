package com.syvovio.infosec.safebox.antitheft;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.antitheft.AntitheftManager;

public class SettingWizardActivity extends Activity {
	AntitheftManager antitheftManager = (AntitheftManager)ManagerCreatorC.getManager(AntitheftManager.class);

	private EditText numberInput = null;
	private EditText passwordInput = null;
	private EditText confirmInput = null;
	private CheckBox backupCheckBox = null;
	
	private String helperNumber = null;
	private String password = null;
	private String confrirm = null;
	
	private final int pickContactRequest = 1;
	private final int one = 1;
	private final int noneValue = 0;
	private final int secondValue = 2;
	private int successCode = 5;
	private Context context = this;
	private String commandText = null;
	private int minPasswordLength = 6;
	private int maxPasswordLength = 12;
	boolean sendSmsEnabled = false;
	
	// Returns the last mobile-type number of the picked contact, or "" if none
	private String readPhoneNumber(Cursor cursor)
	{
		String systemNumber = "";
		if(cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > noneValue)
		{
	    	String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
	    	Cursor phones = getContentResolver().query(
	    			ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
	    				ContactsContract.
	    				CommonDataKinds.
	    				Phone.CONTACT_ID + " = " + contactId, null, null);
	    	if(phones.moveToFirst())
	    	{
	    		for(; !phones.isAfterLast(); phones.moveToNext())
	    		{
	    			int index = phones.getColumnIndex(ContactsContract.
	    					CommonDataKinds.Phone.NUMBER);
	    			int typeindex = phones.getColumnIndex(ContactsContract.
	    					    CommonDataKinds.Phone.TYPE);
	    			int phone_type = phones.getInt(typeindex);
	    			String phoneNumber = phones.getString(index);
	    			switch(phone_type)
	    			{
	    			case secondValue:
    					systemNumber = phoneNumber;
    					break;
	    			}
	    		}
	    		if (!phones.isClosed()) 
	    		{  
	    			phones.close();  
	    		} 
	    	}
		}
		return systemNumber;
	}
	
	public void commandDetailOnClick(View v)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_commanddetailonclick, null);
		
		TextView detail = (TextView) dialogView.findViewById(R.id.textView2);
		detail.setText(commandText);
		Button button = (Button)dialogView.findViewById(R.id.button1);
		
		AlertDialog dialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setView(dialogView);
		dialog.show();

		button.setOnClickListener(new DismissWizardDialogClickListener(this, dialog));
		
	}
	
	public void contactOnClick(View v)
	{
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		Intent intent = new Intent(Intent.ACTION_PICK,uri);
		
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
		case pickContactRequest:
			if(resultCode == Activity.RESULT_OK)
			{
				Cursor cursor = managedQuery(data.getData(), null, null, null, null);
		    	cursor.moveToFirst();
		    	
		    	String pickContactNumber = readPhoneNumber(cursor).toString().trim();

		    	numberInput.setText(pickContactNumber);
		    			
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingwizard);
		
		TextView commandDetail = (TextView)findViewById(R.id.textView6);
		backupCheckBox = (CheckBox)findViewById(R.id.checkBox1);
		Button setPassword = (Button)findViewById(R.id.settingpassword);
		passwordInput = (EditText) findViewById(R.id.password);
		confirmInput = (EditText) findViewById(R.id.confirmPassword);
		
		commandDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		commandDetail.getPaint().setAntiAlias(true);
		
		numberInput = (EditText) findViewById(R.id.number);
		
		StringBuilder sb = new StringBuilder();
		sb.append(context.getString(R.string.command_sent1)).append(context.getString(R.string.command_sent2)).append("#qqdeleteall#").append(context.getString(R.string.command_sent3)).append(context.getString(R.string.command_sent4));
		sb.append(context.getString(R.string.command_sent2)).append("#qqlocate#").append(context.getString(R.string.command_sent3)).append(context.getString(R.string.command_sent5));
		sb.append(context.getString(R.string.command_sent2)).append("#qqlock#").append(context.getString(R.string.command_sent3)).append(context.getString(R.string.command_sent6));
		sb.append(context.getString(R.string.command_sent2)).append("#qqpin#").append(context.getString(R.string.command_sent7)).append(context.getString(R.string.command_sent8));
		commandText = sb.toString();
		
		Log.v("SettingWizardActivity", commandText);

		backupCheckBox.setOnCheckedChangeListener(new BackupCheckedListener(this));
	}
	
	public void returnOnClick(View v)
	{
		finish();
	}

	
	public void settingWizardOnClick(View v)
	{
		Log.v("SettingWizardActivity", "SettingPasswordOnClick");
		
		helperNumber = numberInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		confrirm = confirmInput.getText().toString().trim();
		

		if(helperNumber.equals("") ||password.equals("") || confrirm.equals(""))
		{
			Log.v("SettingWizardActivity", "input can not be blank");
			Toast.makeText(this,context.getString(R.string.input_blank), Toast.LENGTH_LONG).show();
		}
		else if(password.length() < minPasswordLength|| password.length() > maxPasswordLength)
		{
			Log.v("SettingWizardActivity", "password can not be too long or too short");
			Toast.makeText(this,context.getString(R.string.input_error), Toast.LENGTH_LONG).show();
		}
		else
		{
			if(password.equals(confrirm))
			{
				Log.v("SettingWizardActivity", "passwords confirmed");
				TelephonyManager mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				String subscriberId = mTelephonyManager.getSubscriberId();

				SharedPreferences preference = getSharedPreferences("antiTheft",MODE_PRIVATE);
				SharedPreferences.Editor editor = preference.edit();
				editor.putBoolean("isFirstSet",true);
				editor.putString("subscriberid", subscriberId);

				editor.putBoolean("isPasswordSaved", true);
				editor.commit();
				
				antitheftManager.setHelperNumber(helperNumber);
				antitheftManager.setPassword(password);

			    Intent darIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			    darIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, MyAdmin.class));
			    darIntent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,context.getString(R.string.sample_device_admin_extra));
			    startActivity(darIntent);
				
			    if(sendSmsEnabled)
			    {
					Log.v("SettingWizardActivity", "send sms");
					
					int result = SmsSender.sendSms(helperNumber,commandText ,context);
					if(successCode == result)
					{
						Toast.makeText(this, context.getString(R.string.command_sent), Toast.LENGTH_LONG).show();
					}
			    }
				Intent serviceIntent = new Intent(context,SmsService.class);
				context.startService(new Intent(serviceIntent));
				finish();
			}
			else
			{
				Log.v("SettingWizardActivity", "password wrong");
				
				passwordInput.setText("");
				confirmInput.setText("");
				Toast.makeText(this, context.getString(R.string.password_confirm_error), Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
