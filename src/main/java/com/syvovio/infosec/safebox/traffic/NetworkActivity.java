/*
 * Traffic-monitor screen that shows this month's mobile data use and a day-by-day bar chart. It
 * also lets the user turn monitoring on or off and start a carrier correction. Figures come from
 * the mobile INetworkInfoDao and from per-day counts kept in the "security" SharedPreferences,
 * which the other screens and services in this package also open. onCreate binds the views, fills
 * the summary through refreshContent and applies any saved carrier config; onResume rebuilds the
 * bars and starts a background sync. The static uiHandler lets TrafficCorrectionService reach the
 * activity by sending message 101.
 */
package com.syvovio.infosec.safebox.traffic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.network.INetworkInfoDao;
import pelmelix.bg.module.network.NetworkManager;
import pelmelix.bg.module.network.TrafficCorrectionManager;

/*
 * 流量监控
 * */
public class NetworkActivity extends Activity {

	String logTag = "uNetworkActivity";
	private TrafficChartView monthBarView;
	private LinearLayout barContainer;

    public TextView todayUsedTitleView;
    public TextView monthLeftTitleView;
    public TextView monthLeftValueView;
	public Button starStopButton;
	public Button trafficCorrectionButton;

	/**
	 * Static so a service can post to the instance that last ran onCreate; it stays null until the
	 * first onCreate assigns it, so senders depend on the activity having been created.
	 */
	public static Handler uiHandler;
	public TextView thisMonthUsedView;
	public TextView monthUsedValueView;
	public TextView todayUsedValueView;
	NetworkManager networkManager;
	
	INetworkInfoDao wifiInfoDao;
	INetworkInfoDao mobileInfoDao;
	public TextView switchStatusView;

	HorizontalScrollView barScrollView;
	int screenWidth;
	int screenHeight;
	float ratio;
	
	SharedPreferences.Editor prefsEditor;
	/**
	 * Static and reassigned in each onCreate; MonthTotal, the per-day counts and the carrier
	 * fields are all read from this one file.
	 */
	static SharedPreferences prefs;
	
	LinearLayout hsLinearLayout;
	/**
	 * Set by each refreshMonthBars call and used there to split the chart into past days, today
	 * and later days.
	 */
	int todayOfMonth;
	
	private LinearLayout bottomLayout;

	private ImageView backIcon;
	protected void startActivityByClass(Class clazz) {
		Intent intent = new Intent(NetworkActivity.this, clazz);
		startActivity(intent);
	}

	private ImageView setIcon;

	/**
	 * These are resource ids, not color values, and go to setBackgroundResource on the bottom bar.
	 */
	private int enabledColor = R.color.blue;
	private int disabledColor = R.color.green;
	/**
	 * One instance serves both the back icon and the settings icon.
	 */
	View.OnClickListener clickListener = new NetworkActivityClickListener(this);

	void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Builds the confirmation dialogs: OK and Cancel buttons wired to the given listeners, plus a
	 * custom view holding an info icon, the title and a left-aligned tip.
	 */
	void showDialog(final String title, final String tip,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(NetworkActivity.this)
				.setPositiveButton(getResources().getString(R.string.ok), okListener)
				.setNegativeButton(getResources().getString(R.string.cancel), cancelListener);

		View view = LayoutInflater.from(this).inflate(R.layout.activity_antifee_monitor_dialog, null);
		final ImageView dialogIcon = ((ImageView) view
				.findViewById(R.id.activity_antifee_monitor_dialog_icon));
		final TextView dialogTitle = ((TextView) view
				.findViewById(R.id.activity_antifee_monitor_dialog_title));
		final TextView dialogTip = ((TextView) view
				.findViewById(R.id.activity_antifee_monitor_dialog_tip));

		dialogIcon.setBackgroundResource(android.R.drawable.ic_menu_info_details);
		dialogTitle.setText(title);
		dialogTip.setText(tip);
		dialogTip.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams tipParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, so these margins do not scale with screen density.
		tipParam.setMargins(30, 30, 20, 30);
		dialogTip.setLayoutParams(tipParam);
		dialogTip.setTextSize(15f);
		builder.setView(view);
		builder.show();
	}

	/**
	 * Fills the three summary cells. Titles are always set, but values start as "?" and are
	 * replaced only while monitoring is enabled; the remaining amount also needs a saved
	 * MonthTotal.
	 */
	void refreshContent(){
		Log.d(logTag, "ShowContent");
		boolean isEnabled = networkManager.isEnable();
	
		boolean hasMonthTotal = prefs.contains("MonthTotal");
	

		thisMonthUsedView.setText(getResources().getString(R.string.this_month_used));
				
		
		long thisMonthLeft = mobileInfoDao.getTodayNetworkInfoEntity().mRetialForMonth;
		// Remaining goes negative once usage passes the total, and the title then switches to the
		// overrun label. Example: 50 MB past the plan gives -50 MB here, and the abs below shows
		// it as 50 MB.
		if((thisMonthLeft <= 0) && (hasMonthTotal) && (isEnabled)){
			monthLeftTitleView.setText(getResources().getString(R.string.over));
		}else{
			monthLeftTitleView.setText(getResources().getString(R.string.this_month_left));
		}
		thisMonthLeft = Math.abs(thisMonthLeft);
		
		todayUsedTitleView.setText(getResources().getString(R.string.today_used_2line));
		
		monthUsedValueView.setText("?");
		monthLeftValueView.setText("?");
		todayUsedValueView.setText("?");
		
		if (isEnabled) {
			monthUsedValueView.setText(TrafficUtils.formatTraffic(mobileInfoDao.getUsedForMonth(), true, NetworkActivity.this));
			if(hasMonthTotal){
				monthLeftValueView.setText(TrafficUtils.formatTraffic(thisMonthLeft, false, NetworkActivity.this));
			}
			todayUsedValueView.setText(TrafficUtils.formatTraffic(mobileInfoDao
					.getTodayNetworkInfoEntity().mUsedForDay, false, NetworkActivity.this));
			
		}
	}

	/**
	 * Rebuilds the horizontal day chart. Past days come from prefs, today comes live from the DAO,
	 * and later days are drawn empty; the largest daily value is handed to every bar as the shared
	 * scale.
	 */
	public void refreshMonthBars() {
		long todayUsed = mobileInfoDao.getTodayNetworkInfoEntity().mUsedForDay;
		Log.d(logTag, "todayUsed=" + todayUsed);
		Time nowTime = new Time();
		nowTime.setToNow();
		int currentYear = nowTime.year;
		int currentMonth = nowTime.month;
		todayOfMonth = nowTime.monthDay;
		
		// Indexed by day of month, 1 to 31; slot 0 is unused.
		long[] dayUsedArray = new long[32];
		
		// Seeded with today's value so the scale still fits today's bar when it is the busiest
		// day.
		long maxOneDay = todayUsed;
		long tempUsed;
		String mobileKey;
		for(int day = 1; day < todayOfMonth; day++){
			// Time.month counts from 0, so day 3 of March in year Y reads the key "mobile
			// datausedY*2*3".
			mobileKey = "mobile" + " dataused" + currentYear+"*"+currentMonth+"*"+day;
			tempUsed = prefs.getLong(mobileKey, 0);
			if(tempUsed > maxOneDay){
				maxOneDay = tempUsed;
			}
			dayUsedArray[day] = tempUsed;
		}
		
		// Clearing first lets repeated onResume calls rebuild the row instead of appending to it.
		barContainer.removeAllViews();
		
		
		// Zero value and empty label make a blank spacer bar before day 1.
		monthBarView = new TrafficChartView(NetworkActivity.this, 0, "", false,
				true, maxOneDay, screenWidth, screenHeight);
		// Bar width scales with screen height against a 960 px baseline: 85 px at 960, 170 px at
		// 1920.
		barContainer.addView(monthBarView, new ViewGroup.LayoutParams((int) (85 * (screenHeight / 960f)),
				ViewGroup.LayoutParams.FILL_PARENT));
		//空一列
		for(int day = 1; day < todayOfMonth; day++){
			monthBarView = new TrafficChartView(NetworkActivity.this, dayUsedArray[day],
					day + "", false, true, maxOneDay, screenWidth, screenHeight);
			barContainer.addView(monthBarView, new ViewGroup.LayoutParams((int) (85 * (screenHeight / 960f)),
					ViewGroup.LayoutParams.FILL_PARENT));
			Log.d("MonthOverviewActivity", prefs.getLong("mobile" + " dataused"+ day, 0)+"");
		}
		
		monthBarView = new TrafficChartView(NetworkActivity.this, todayUsed,
                getResources().getString(R.string.today), false, true, maxOneDay, screenWidth, screenHeight);
		barContainer.addView(monthBarView, new ViewGroup.LayoutParams((int) (85 * (screenHeight / 960f)),
				ViewGroup.LayoutParams.FILL_PARENT));
		
		// Later days always run to 31 whatever the month's length, so the row always holds 33
		// bars. Example: on day 10 that is spacer, 9 past days, today, 21 later days and spacer.
		for(int day = todayOfMonth+1; day < 32; day++){
			monthBarView = new TrafficChartView(NetworkActivity.this, 0,
					day + "", false, true, maxOneDay, screenWidth, screenHeight);
			barContainer.addView(monthBarView, new ViewGroup.LayoutParams((int) (85 * (screenHeight / 960f)),
					ViewGroup.LayoutParams.FILL_PARENT));
			Log.d("MonthOverviewActivity", prefs.getLong("mobile" + " dataused"+ day, 0)+"");
		}
		
		monthBarView = new TrafficChartView(NetworkActivity.this, 0, "", false,
				true, maxOneDay, screenWidth, screenHeight);
		barContainer.addView(monthBarView, new ViewGroup.LayoutParams((int) (85 * (screenHeight / 960f)),
				ViewGroup.LayoutParams.FILL_PARENT));

		hsLinearLayout = (LinearLayout)findViewById(R.id.HSLinearLayout);
		
		barScrollView = (HorizontalScrollView) findViewById(R.id.HScrollView);
		// Posted to the scroll view's queue, so ScrollRunnable runs after this method has finished
		// adding the bars.
		barScrollView.post(new ScrollRunnable(NetworkActivity.this));	
		
	}

	/**
	 * Order matters here. The prefs, both DAOs and the views must exist before refreshContent
	 * reads them, and uiHandler is created only after the summary and carrier config are applied.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d(logTag, "onCreate");
		setContentView(R.layout.activity_network);
		networkManager = ManagerCreatorB.getManager(NetworkManager.class);
		prefs = getSharedPreferences("security", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		wifiInfoDao = TrafficUtils.getNetworkInfoDao("WIFI", NetworkActivity.this);
		mobileInfoDao = TrafficUtils.getNetworkInfoDao("mobile", NetworkActivity.this);
		
		DisplayMetrics dm = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Same height-to-960 factor used for the bar widths, persisted under "ratio".
		ratio = screenHeight / 960f;
		Log.d(logTag, "screenHeight="+screenHeight);
		
		prefsEditor.putFloat("ratio", ratio);
		prefsEditor.commit();
		
		barContainer = (LinearLayout) findViewById(R.id.HSLinearLayout);		
		starStopButton = (Button) findViewById(R.id.star_stop_btn);		
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		
		trafficCorrectionButton = (Button) findViewById(R.id.traffic_correction_btn);		
		thisMonthUsedView = (TextView) findViewById(R.id.content_shower11);		
		monthUsedValueView = (TextView) findViewById(R.id.content_shower12); 
		monthLeftTitleView = (TextView) findViewById(R.id.content_shower21);		
		monthLeftValueView = (TextView) findViewById(R.id.content_shower22);		
		todayUsedTitleView = (TextView) findViewById(R.id.content_shower31);		
		todayUsedValueView = (TextView) findViewById(R.id.content_shower32);		
		switchStatusView = (TextView) findViewById(R.id.switch_status);
		backIcon = (ImageView) findViewById(R.id.back);
		setIcon = (ImageView) findViewById(R.id.set);
		backIcon.setOnClickListener(clickListener);
		setIcon.setOnClickListener(clickListener);
		refreshContent();
		// With no saved province id there is no carrier config, so a non-cancelable prompt sends
		// the user to pick one.
		if(!applyStoredConfig()){
			showNeedSelectDialog();
		}
			
		uiHandler = new NetworkActivityHandler(this);

		starStopButton.setOnClickListener(new ToggleMonitorClickListener(NetworkActivity.this));
              
	}

	/**
	 * Asks for confirmation before a correction; OK goes to StartCorrectionListener and Cancel to
	 * DialogKeepListener.
	 */
	final void showTrafficNotice(){
		DialogInterface.OnClickListener okListener = new StartCorrectionListener(this);
		
		DialogInterface.OnClickListener cancelListener = new DialogKeepListener(this);

		showDialog(getString(R.string.notice),
				getString(R.string.traffic_notice), okListener, cancelListener);
	}
	
	/**
	 * Turns monitoring on. It updates the bottom bar color, button text and status label, persists
	 * traffic_boot=true, starts DataUsageMonitorService and shows a toast.
	 */
	final void enableMonitor(){
		Log.d(logTag, "Enable");

		bottomLayout.setBackgroundResource(enabledColor);
		starStopButton.setText(getResources().getString(R.string.monitor_disable));
		switchStatusView.setText(R.string.has_enable);
		prefsEditor.putBoolean("traffic_boot", true);
		prefsEditor.commit();
		
		Intent startMonitorTraffic = new Intent(this, DataUsageMonitorService.class);
		startService(startMonitorTraffic);
		showToast(getResources().getString(R.string.have_enabled));
	}
	
	/**
	 * Mirror of enableMonitor that also stops any running TrafficCorrectionService.
	 */
	final void disableMonitor(){
		Log.d(logTag, "Disable");

		bottomLayout.setBackgroundResource(disabledColor);
		starStopButton.setText(getResources().getString(R.string.monitor_enable));
		switchStatusView.setText(R.string.has_disable);
		
		Intent stopMonitorTraffic = new Intent(this, DataUsageMonitorService.class);
		stopService(stopMonitorTraffic);

		prefsEditor.putBoolean("traffic_boot", false);
		prefsEditor.commit();
		
		Intent startTrafficCorrection = new Intent(this, TrafficCorrectionService.class);
		stopService(startTrafficCorrection);
		showToast(getResources().getString(R.string.have_disabled));
	}
	
	/**
	 * Shows the same notice text as the other two enable prompts; only the listeners differ, here
	 * OpenSettingListener and DialogIgnoreListener.
	 */
	final void showMonitorOffDialog(){		
		showDialog(getString(R.string.notice),
				getString(R.string.enable_rightnow),
				new OpenSettingListener(this),
				new DialogIgnoreListener(this));
	}
		
	/**
	 * Used when no total is saved and monitoring is off; OK goes to OpenSetTotalListener.
	 */
	private void showMonitorNotEnabledDialog() {
		showDialog(getString(R.string.notice),
				getString(R.string.enable_rightnow),
				new OpenSetTotalListener(this),
				new DialogDismissListener(this));
	}

	/**
	 * Used when a total is saved but monitoring is off; OK goes to ConfirmDisableListener.
	 */
	private void showEnableRightNowDialog() {
		showDialog(getString(R.string.notice),
				getString(R.string.enable_rightnow),
				new ConfirmDisableListener(this),
				new DialogNeutralListener(this));

	}

	@Override
	protected void onDestroy() {
		Log.d("onDestroy","onDestroy");
		super.onDestroy();
		
	}

	

	/**
	 * Runs on every return to the screen, for example back from SetTotalActivity. The chart, a
	 * fresh sync, the on/off display and the correction button label all follow the current prefs
	 * and manager state.
	 */
	@Override
	protected void onResume() {
		Log.d(logTag, "onResume");
		super.onResume();
		
		refreshMonthBars();	
		

		startSyncThread();

		if (networkManager.isEnable()) {		    
			  	bottomLayout.setBackgroundResource(enabledColor);
			  	starStopButton.setText(getResources().getString(R.string.monitor_disable));
				switchStatusView.setText(R.string.has_enable);
			  
			  
		} else {
			  	bottomLayout.setBackgroundResource(disabledColor);
			  	starStopButton.setText(getResources().getString(R.string.monitor_enable));
			  	switchStatusView.setText(R.string.has_disable);
			 }
		    
	    // With no saved MonthTotal the button offers to set the total; once a total is saved it
	    // offers a correction.
	    if(prefs.contains("MonthTotal")){
	    
	    	trafficCorrectionButton.setText(getResources().getString(R.string.traffic_correction));
	    	
	    }else{
	    	trafficCorrectionButton.setText(getResources().getString(R.string.settotal));
	    }	


	}

	/**
	 * Picks one of four actions from two facts: whether MonthTotal is saved and whether monitoring
	 * is on. The choices are the notice before a correction, the enable prompt, SetTotalActivity
	 * with type "total" and request code 1, or the not-enabled prompt.
	 */
	public void traffic_correction_onclick(View v) {	
		Log.d(logTag, "month_usage_onclick");	
		boolean isEnabled = networkManager.isEnable();
		
		  if(prefs.contains("MonthTotal")){
			  if(isEnabled){		  
				  showTrafficNotice();
			  }else{
				  //提示开启
				  Log.d(logTag, "false");
				  showEnableRightNowDialog();
			  }		  
		  }else{
			  if(isEnabled){
			//提示设置月惯量
				  Intent intent = new Intent(NetworkActivity.this, SetTotalActivity.class);
				  intent.putExtra("type", "total");
				  startActivityForResult(intent, 1);
			  }else{
				  showMonitorNotEnabledDialog();
			  }		  
		  }
	}

	/**
	 * Built like showDialog but with a single button and setCancelable(false), so Back cannot
	 * dismiss it and the only way out is CarrierSetupListener.
	 */
	private void showNeedSelectDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(NetworkActivity.this)
				.setPositiveButton(getResources().getString(R.string.select_now), 
					new CarrierSetupListener(this)
				);

		View view = LayoutInflater.from(this).inflate(R.layout.activity_antifee_monitor_dialog, null);
		ImageView dialogIcon = ((ImageView) view
				.findViewById(R.id.activity_antifee_monitor_dialog_icon));
		TextView dialogTitle = ((TextView) view
				.findViewById(R.id.activity_antifee_monitor_dialog_title));
		TextView dialogTip = ((TextView) view
				.findViewById(R.id.activity_antifee_monitor_dialog_tip));

		dialogIcon.setBackgroundResource(android.R.drawable.ic_menu_info_details);

		dialogTitle.setText(R.string.notice);
		dialogTip.setText(R.string.need_select);
		dialogTip.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams tipParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tipParam.setMargins(30, 30, 20, 30);
		dialogTip.setLayoutParams(tipParam);
		dialogTip.setTextSize(15f);

		builder.setView(view);

		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Pushes the saved carrier settings to TrafficCorrectionManager. It returns true whenever
	 * mProvinceId is saved, whatever setConfig returns, because that result is only logged.
	 * Missing string fields arrive as null and a missing closing day as 1.
	 */
	boolean applyStoredConfig() {
		
		// 应用保存的运营商信息	
			String mProvinceId;
			String mCityId;
			String mCarryId;
			String mBrandId;
			int mClosingDayForMonth;
			
		if (prefs.contains("mProvinceId")) {
	
			mProvinceId = prefs.getString("mProvinceId", null);
			mCityId = prefs.getString("mCityId", null);
			mCarryId = prefs.getString("mCarryId", null);
			mBrandId = prefs.getString("mBrandId", null);
			mClosingDayForMonth = prefs.getInt("ClosingDayForMonth", 1);
			// 结账日为今天时顺延一天
			Time nowTime = new Time();
			nowTime.setToNow();
			int todayOfMonth = nowTime.monthDay;
			// Example: a closing day of 15 read on the 15th is sent as 16.
			if(mClosingDayForMonth == todayOfMonth){
				mClosingDayForMonth = mClosingDayForMonth + 1;
			}
			
			TrafficCorrectionManager trafficCorrectionManager = ManagerCreatorB
					.getManager(TrafficCorrectionManager.class);
	
			
			int result = trafficCorrectionManager.setConfig(
  				0,		  
					mProvinceId,
					mCityId,
					mCarryId,
					mBrandId,
					mClosingDayForMonth);
			Log.v("demo", "ConfigInfo :" + mProvinceId + ","
					+ mCityId + "," + mCarryId + "," + mBrandId
					+ "result=" + result);
			return true;
		}
		return false;
	}

	/**
	 * Runs TrafficSyncRunnable off the UI thread, starting a new thread on each call.
	 */
	void startSyncThread(){	
	new Thread(new TrafficSyncRunnable(this)).start();
			
	}


}
