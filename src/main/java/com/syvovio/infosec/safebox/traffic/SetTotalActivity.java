/*
 * Input screen shared by two flows, chosen by the "type" extra. With "total", as sent from
 * NetworkActivity, the entry is saved as the monthly plan total through SaveTotalClickListener.
 * Any other value, or none, keeps the same input setup but saves through SaveUsedClickListener and
 * retitles the screen for entering this month's used amount.
 */
package com.syvovio.infosec.safebox.traffic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import pelmelix.bg.module.network.INetworkInfoDao;

public class SetTotalActivity extends Activity {
	final String logTag = "SetTotalActivity";
	private Button okButton = null;
	EditText totalEdit = null;
	private TextView titleView, noticeView;
	 INetworkInfoDao wifiInfoDao;
	 INetworkInfoDao mobileInfoDao;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private ImageView backButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_total);
		// The intent must carry extras, because the Bundle is used without a null check. A missing
		// "type" inside it is fine and selects the used-amount flow.
		Bundle extras = getIntent().getExtras();
		String from = extras.getString("type");

		
		wifiInfoDao = TrafficUtils.getNetworkInfoDao("WIFI", SetTotalActivity.this);
		mobileInfoDao = TrafficUtils.getNetworkInfoDao("mobile", SetTotalActivity.this);
		prefs = this.getSharedPreferences("security",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		backButton = (ImageView) findViewById(R.id.back);

		backButton.setOnClickListener(new FinishClickListener(this));
	okButton = (Button) findViewById(R.id.button_ok);
	totalEdit = (EditText) findViewById(R.id.edittext_set_total);
	
	// Null-safe test, so only an exact "total" picks the total flow.
	if (from != null && from.equals("total")) {
				TrafficUtils.setupTotalEdit(totalEdit);
				TrafficUtils.setupEditText(totalEdit);
				
				okButton.setOnClickListener(new SaveTotalClickListener(this));
				
			}else{
				
				TrafficUtils.setupTotalEdit(totalEdit);
				TrafficUtils.setupEditText(totalEdit);
				
				okButton.setOnClickListener(new SaveUsedClickListener(this));
				
				titleView = ((TextView)this.findViewById(R.id.TextView_title));
				noticeView = ((TextView)this.findViewById(R.id.notice));
				
				titleView.setText(R.string.this_month_used);
				noticeView.setText(R.string.enter_thismonth_used);		
				
			}
	} 
	
}
