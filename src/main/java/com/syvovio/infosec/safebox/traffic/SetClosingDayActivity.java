/*
 * Screen for entering the monthly closing day. onCreate opens the shared "security" preferences
 * and the WIFI and mobile DAOs, and lets TrafficUtils configure the input field. It then wires the
 * back icon to ClosingDayFinishListener and the OK button to SaveClosingDayListener, which receive
 * this activity.
 */
package com.syvovio.infosec.safebox.traffic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvovio.infosec.safebox.R;

import pelmelix.bg.module.network.INetworkInfoDao;

public class SetClosingDayActivity extends Activity {
	final String logTag = "SetClosingDayActivity";
	private Button okButton = null;
	EditText closingDayEdit = null;
	

	
	 INetworkInfoDao wifiInfoDao;
	 INetworkInfoDao mobileInfoDao;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private ImageView backButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_closingday);
		wifiInfoDao = TrafficUtils.getNetworkInfoDao("WIFI", SetClosingDayActivity.this);
		mobileInfoDao = TrafficUtils.getNetworkInfoDao("mobile", SetClosingDayActivity.this);
		prefs = this.getSharedPreferences("security",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		backButton = (ImageView) findViewById(R.id.back);

		backButton.setOnClickListener(new ClosingDayFinishListener(this));
	okButton = (Button) findViewById(R.id.button_ok);
	closingDayEdit = (EditText) findViewById(R.id.edittext_set_closingday);
	// Both TrafficUtils setup calls run before the OK listener is attached, so the field is
	// configured before any save can read it.
	TrafficUtils.setupClosingDayEdit(closingDayEdit);
	TrafficUtils.setupEditText(closingDayEdit);
	
	okButton.setOnClickListener(new SaveClosingDayListener(this));

	} 
	
}
