package com.syvovio.infosec.safebox.antitheft;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.antitheft.AntitheftManager;

public class SettingDetailActivity extends Activity {
	private final int pickContactRequest = 1;
	private final int noneValue = 0;
	private final int secondValue = 2;
	Context context = this;
	AntitheftManager antitheftManager = (AntitheftManager)ManagerCreatorC.getManager(AntitheftManager.class);
	EditText numberInput = null;
	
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
	
	public void returnOnClick(View v)
	{
		Intent intent= new Intent(this, AntiTheftOnActivity.class);
		startActivity(intent);
		this.finish();
	}
	
	public void modNumberOnClick(View v)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_modifynumberonclick, null);
		numberInput = (EditText) dialogView.findViewById(R.id.number);
		Button submitButton = (Button)dialogView.findViewById(R.id.button1);
		Button closeButton = (Button)dialogView.findViewById(R.id.button2);
		ImageButton pickContact = (ImageButton)dialogView.findViewById(R.id.imageButton1);
		
		AlertDialog dialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setView(dialogView);
		dialog.show();
		
		submitButton.setOnClickListener(new SaveHelperNumberClickListener(this, dialog));
		closeButton.setOnClickListener(new CloseDialogClickListener(this, dialog));
		pickContact.setOnClickListener(new PickContactClickListener(this));
		return;
	}
	
	public void modPasswordOnClick(View v)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_modifypasswordonclick, null);
		Button submitButton = (Button)dialogView.findViewById(R.id.button1);
		Button closeButton = (Button)dialogView.findViewById(R.id.button2);
		EditText input = (EditText) dialogView.findViewById(R.id.password_new);
		EditText confirm = (EditText)dialogView.findViewById(R.id.password_confirm);
		
		AlertDialog dialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT).create();
		dialog.setView(dialogView);
		dialog.show();

		submitButton.setOnClickListener(new SavePasswordClickListener(this, input, confirm, dialog));
		closeButton.setOnClickListener(new CancelDialogClickListener(this, dialog));
		
		return;
	}
	
	
	public void backupCommandOnClick(View v)
	{
		context.getSharedPreferences("antiTheft",MODE_PRIVATE);
		String string = antitheftManager.getHelperNumber().toString();
		
		StringBuilder sb = new StringBuilder();
		sb.append(context.getString(R.string.command_sent1)).append(context.getString(R.string.command_sent2)).append("#qqdeleteall#").append(context.getString(R.string.command_sent3)).append(context.getString(R.string.command_sent4));
		sb.append(context.getString(R.string.command_sent2)).append("#qqlocate#").append(context.getString(R.string.command_sent3)).append(context.getString(R.string.command_sent5));
		sb.append(context.getString(R.string.command_sent2)).append("#qqlock#").append(context.getString(R.string.command_sent3)).append(context.getString(R.string.command_sent6));
		sb.append(context.getString(R.string.command_sent2)).append("#qqpin#").append(context.getString(R.string.command_sent7)).append(context.getString(R.string.command_sent8));
		String sentString = sb.toString();
		
		int result = SmsSender.sendSms(string, sentString, context);
		if( 5 == result)
		{
			Toast.makeText(this, context.getString(R.string.command_sent), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingdetail);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		Intent intent= new Intent(context, AntiTheftOnActivity.class);
    		startActivity(intent);
    		this.finish();
    	}
    	return super.onKeyDown(keyCode, event);
    }
	
}
