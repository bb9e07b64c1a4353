package com.syvovio.infosec.safebox.antitheft;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class ConfirmPasswordListener implements View.OnClickListener {

	final AntiTheftOnActivity activity; 
	private final AlertDialog dialog;
	private final View view;

	ConfirmPasswordListener(AntiTheftOnActivity antiTheftOnActivity, View dialogView, AlertDialog dialog)
	{
		this.activity = antiTheftOnActivity;
		this.view = dialogView;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		EditText confirm = (EditText) view.findViewById(R.id.password);
		String string = activity.antitheftManager.getPassword().toString();
		String password = confirm.getText().toString().trim();
		if(password.equals(""))
		{
			Toast.makeText(activity, activity.context.getString(R.string.password_blank), Toast.LENGTH_LONG).show();	
		}
		else if(password.equals(string))
		{
			activity.adminManager = (DevicePolicyManager)activity.getSystemService(Context.DEVICE_POLICY_SERVICE);	
			DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
			ComponentName deviceAdmin = new ComponentName(activity, MyAdmin.class);
			if (dpm.isAdminActive(deviceAdmin)) {
				activity.adminManager.resetPassword("", 0);
				dpm.removeActiveAdmin(deviceAdmin);
	        }

			SharedPreferences preference = activity.getSharedPreferences("antiTheft",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preference.edit();

			editor.putBoolean("isFirstSet",false);
			editor.commit();
			
			Intent intent = new Intent(activity.context,SmsService.class);
			activity.context.startService(new Intent(intent));
			intent = new Intent(activity.context,AntiTheftOffActivity.class);
			activity.startActivity(intent);
			dialog.dismiss();
			activity.finish();
		}
		else
		{
			confirm.setText("");
			Toast.makeText(activity, activity.context.getString(R.string.password_wrong), Toast.LENGTH_LONG).show();	
		}

	}

}
