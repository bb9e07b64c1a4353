/*
 * Screen shown while anti-theft is on. onCreate shows the helper number from the shared
 * AntitheftManager, and the buttons open one of two password dialogs or RetrievePhoneActivity.
 * Each dialog handler inflates its layout, underlines the link text, shows an AlertDialog and then
 * attaches the confirm, cancel and link listeners. The listeners receive this activity and, for
 * confirm, the dialog view and the dialog. One set handles viewing settings and the other turns
 * anti-theft off.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.antitheft.AntitheftManager;

public class AntiTheftOnActivity extends Activity {

	/**
	 * Fetched when the activity object is constructed, before onCreate runs.
	 */
	AntitheftManager antitheftManager = (AntitheftManager) ManagerCreatorC.getManager(AntitheftManager.class);
	DevicePolicyManager adminManager;
	/**
	 * The activity itself, used to inflate the dialogs and build their AlertDialogs.
	 */
	Context context = this;
 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antithefton);

		// The label string is followed directly by the stored helper number, which must be
		// non-null for toString.
		String prompt = context.getString(R.string.safenumber) + antitheftManager.getHelperNumber().toString();
		Log.v("AntiTheftOnActivity", prompt);
		TextView helperNumber = (TextView) findViewById(R.id.textView2);
		helperNumber.setText(prompt);
	}

	public void returnOnClick(View v) {
		finish();
	}

	public void settingDetailOnClick(View v) {
		LayoutInflater factory = LayoutInflater.from(context); // 提示框
		final View dialog = factory.inflate(R.layout.dialog_settingdetailonclick, null);
		TextView textview = (TextView) dialog.findViewById(R.id.textView2);
		textview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		textview.getPaint().setAntiAlias(true);// 抗锯齿
		Button buttonSure = (Button) dialog.findViewById(R.id.button1);
		Button buttonCancel = (Button) dialog.findViewById(R.id.button2);

		// Listeners are attached after show on the UI thread, before any click on the dialog can
		// be delivered.
		AlertDialog pwdDialog = new AlertDialog.Builder(context, 3).create();
		pwdDialog.setView(dialog);
		pwdDialog.show();

		// The confirm listener gets the inflated view and the dialog, and the cancel listener gets
		// the dialog.
		buttonSure.setOnClickListener(new VerifyPasswordClickListener(this, dialog, pwdDialog));
		buttonCancel.setOnClickListener(new DismissDialogClickListener(this, pwdDialog));

		textview.setOnClickListener(new ForgotPasswordClickListener(this));

	}

	/**
	 * Same flow as settingDetailOnClick, but with the anti-theft-off layout and its own listener
	 * classes.
	 */
	public void antiTheftOffOnClick(View v) {
		LayoutInflater factory = LayoutInflater.from(context); // 提示框
		final View dialog = factory.inflate(R.layout.dialog_antitheftoffonclick, null);
		TextView textview = (TextView) dialog.findViewById(R.id.textView2);
		textview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		textview.getPaint().setAntiAlias(true);// 抗锯齿
		Button buttonSure = (Button) dialog.findViewById(R.id.button1);
		Button buttonCancel = (Button) dialog.findViewById(R.id.button2);

		AlertDialog pwdDialog = new AlertDialog.Builder(context, 3).create();
		pwdDialog.setView(dialog);
		pwdDialog.show();

		buttonSure.setOnClickListener(new ConfirmPasswordListener(this, dialog, pwdDialog));
		buttonCancel.setOnClickListener(new DismissDialogListener(this, pwdDialog));

		// The underlined text opens its own handler, separate from the two buttons.
		textview.setOnClickListener(new SendPasswordClickListener(this));

	}

	public void retrievePhoneOnClick(View v) {
		Log.v("AntiTheftOnActivity", "RetrievePhoneOnClick");
		Intent retrieve_intent = new Intent(this, RetrievePhoneActivity.class);
		startActivity(retrieve_intent);
	}
}
