/*
 * Runs a three-page screen for managing a blacklist, a whitelist and their settings. Tabs and
 * swipes move between pages 0, 1 and 2. onCreate builds the pager first and then the pages, which
 * add themselves to pageViews in black, white, settings order; the tab click listeners rely on
 * those indexes. Numbers reach each list from a typed dialog or from a picker activity whose
 * result onActivityResult merges into the DAO and the front of the in-memory list. The settings
 * page restores its three switches from running services and the preferences file, then the
 * package's switch listeners start or stop services and write the BlackIsStart, WhiteIsStart and
 * NightmodeIsStart flags through the shared editor.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.aresengine.CallSmsBlackService;
import com.syvovio.infosec.safebox.aresengine.CallSmsWhiteService;
import com.syvovio.infosec.safebox.aresengine.NightModeService;
import com.syvovio.infosec.safebox.aresengine.ReadCallLogActivity;
import com.syvovio.infosec.safebox.aresengine.ReadContactActivity;
import com.syvovio.infosec.safebox.aresengine.ReadSmsLogActivity;
import com.syvovio.infosec.safebox.aresengine.dao.BlackNumberDao;
import com.syvovio.infosec.safebox.aresengine.dao.WhiteNumberDao;
import com.syvovio.infosec.safebox.aresengine.calllog.BlockedNumberEntry;
import com.syvovio.infosec.safebox.a.TabPageChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AntiharassmentActivity extends Activity{

	public static final String TAG = "AntiharassmentActivity";
	/**
	 *  switch between black and white
	 */
	Switch switchBlack ;
	Switch switchWhite ;
	/**
	 *  switch whether start NightModeService
	 */	
	Switch switchNightMode ;
	RelativeLayout startTimeLayout;
	RelativeLayout endTimeLayout;
	TextView startTimeText ;
	private TextView startTipText;
	TextView endTimeText ;
	private TextView endTipText;
	
	/**nightModesetting*/
	SharedPreferences prefs;
	/**
	 * One editor is shared by every switch listener; each listener puts its flags and then
	 * commits, so a nested listener call commits its own flags first.
	 */
	SharedPreferences.Editor editor;

	/**
	 * Night window bounds, loaded once by loadTimeSettings and read by the black and white switch
	 * listeners when they decide whether to touch the services.
	 */
	int startHour;
	int startMinute;
	int endHour;
	int endMinute;

	/**
	 * Resolved in initSettingsPage; black marks the time rows as editable, gray as inert.
	 */
	private int grayColor;
	private int blackColor;

	/**
	 * custom view pager
	 */
	private LinearLayout blackTab;
	private LinearLayout whiteTab;
	private LinearLayout settingsTab;
	ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Page views in tab order; it is created in initViewPager and must exist before initPages adds
	 * the three pages.
	 */
	private List pageViews;
	
	/**
	 * blacklist page
	 */
	private View blackPage;
	
	/**
	 * whitelist page
	 */
	private View whitePage;
	
	/**
	 * settings page
	 */
	private View settingsPage;
	
	private Button addBlackButton;
	private Button addWhiteButton;
	/**
	 * ListView which shows blacklist
	 */
	private ListView blackListView;
	/**
	 * ListView of whiteList
	 */
	private ListView whiteListView;
	
	/**
	 * blacklist adapter
	 */
	BlockedListAdapter blackAdapter;
	
	/**
	 * whitelist adapter
	 */
	BaseAdapter whiteAdapter;
	
	/**
	 *  blackList dao of the database
	 */
	BlackNumberDao blackDao;
	
	/**
	 *  whiteList dao of the database
	 */
	WhiteNumberDao whiteDao;
	
	/**
	 * In-memory copy of BlackNumberDao.getAll(); new entries are inserted at index 0 and
	 * blackAdapter is notified afterwards.
	 */
	List blackList;

	/**
	 * In-memory copy of WhiteNumberDao.getAll(), updated the same way as blackList and followed by
	 * a whiteAdapter notification.
	 */
	List whiteList;
	
	
	/**
	 * True when any running service's class name equals serviceName exactly. Passing
	 * Integer.MAX_VALUE asks for all running services, so the count limit cannot hide a match.
	 */
	private boolean isServiceRunning(String serviceName){
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; i < runningService.size(); i++) {
			if (serviceName.equals(runningService.get(i).service.getClassName())) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}
	
	/**
	 * Each tab click jumps to a fixed page index, and page changes go to TabPageChangeListener
	 * along with the three tabs. The black tab starts selected to match page 0.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vp_container);
		pageViews = new ArrayList();
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);

		blackTab = (LinearLayout) findViewById(R.id.tab_black);
		whiteTab = (LinearLayout) findViewById(R.id.tab_white);
		settingsTab = (LinearLayout) findViewById(R.id.tab_settings);

		View[] tabs = new View[] { blackTab, whiteTab, settingsTab };
		viewPager.setOnPageChangeListener(new TabPageChangeListener(tabs, 3, this));

		blackTab.setOnClickListener(new BlackTabClickListener(this));
		whiteTab.setOnClickListener(new WhiteTabClickListener(this));
		settingsTab.setOnClickListener(new SettingsTabClickListener(this));

		blackTab.setSelected(true);
		whiteTab.setSelected(false);
		settingsTab.setSelected(false);
	}

	private void initPages() {
		
		initBlackPage();
		
		initWhitePage();

		initSettingsPage();

	}
	
	/**
	 * Builds page 0 from the shared list layout, loads every stored blacklist row, and routes the
	 * add button to the add-mode dialog. This runs first so the page lands at index 0.
	 */
	private void initBlackPage() {
		blackPage = getLayoutInflater().inflate(R.layout.antiharassment_list, null);
		addBlackButton = (Button) blackPage.findViewById(R.id.btn_addnum);
		blackListView = (ListView) blackPage.findViewById(R.id.listview);
		blackDao = new BlackNumberDao(
				AntiharassmentActivity.this);
		blackList = blackDao.getAll();
		
		blackAdapter = new BlockedListAdapter(this);
		blackListView.setAdapter(blackAdapter);
		pageViews.add(blackPage);
		
		addBlackButton.setOnClickListener(new BlackAddClickListener(this));
	}
	
	/**
	 * Builds page 1 the same way, with the same layout and WhiteNumberDao. This runs second so the
	 * page lands at index 1, which WhiteTabClickListener uses.
	 */
	private void initWhitePage() {
		whitePage = getLayoutInflater().inflate(R.layout.antiharassment_list, null);
		addWhiteButton = (Button) whitePage.findViewById(R.id.btn_addnum);
		whiteListView = (ListView) whitePage.findViewById(R.id.listview);
		whiteDao = new WhiteNumberDao(
				AntiharassmentActivity.this);
		whiteList = whiteDao.getAll();
		
		whiteAdapter = new CallBlockedListAdapter(this);
		whiteListView.setAdapter(whiteAdapter);
		pageViews.add(whitePage);
		addWhiteButton.setOnClickListener(new WhiteAddClickListener(this));
	}
	
	/**
	 * Builds page 2 and restores the switch states. prefs must be assigned before loadTimeSettings
	 * and the get...State calls. The colors must be resolved before applyActiveTimeColor or
	 * applyInactiveTimeColor runs.
	 */
	private void initSettingsPage() {
		settingsPage = getLayoutInflater().inflate(R.layout.antiharassment_settings, null);
		grayColor = getResources().getColor(R.color.gray);
		blackColor = getResources().getColor(R.color.black);
		switchBlack = (Switch) settingsPage.findViewById(R.id.sw_black);
		switchWhite = (Switch) settingsPage.findViewById(R.id.sw_white);
		
		switchNightMode = (Switch) settingsPage.findViewById(R.id.sw_nightmode);
		startTimeLayout = (RelativeLayout) settingsPage.findViewById(R.id.start_layout);
		endTimeLayout = (RelativeLayout) settingsPage.findViewById(R.id.end_layout);
		startTimeText = (TextView) settingsPage.findViewById(R.id.tv_start_time);
		endTimeText = (TextView) settingsPage.findViewById(R.id.tv_end_time);
		startTipText = (TextView) settingsPage.findViewById(R.id.tv_start_tip);
		endTipText = (TextView) settingsPage.findViewById(R.id.tv_end_tip);
		
		prefs = getSharedPreferences("Antiharassment_setting", Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		startTimeLayout.setOnClickListener(new TimeRangeClickListener(this));
		endTimeLayout.setOnClickListener(new TimeRangeClickListener(this));
		pageViews.add(settingsPage);
		
		// With no stored values, the texts read "23:00" and "07:00".
		loadTimeSettings();
		startTimeText.setText(formatTime(startHour,startMinute));
		endTimeText.setText(formatTime(endHour,endMinute));
		
		Intent blackService = new Intent(this, CallSmsBlackService.class);
		Intent whiteService = new Intent(this, CallSmsWhiteService.class); 
		Intent nightService = new Intent(this, NightModeService.class); 
		// These names are matched against running services, so they must equal the classes of
		// blackService, whiteService and nightService.
		String calSmsBlackName = "com.syvovio.infosec.safebox.aresengine.CallSmsBlackService";
		String calSmsWhiteName = "com.syvovio.infosec.safebox.aresengine.CallSmsWhiteService";
		String nightName = "com.syvovio.infosec.safebox.aresengine.NightModeService";
		
		// The black switch normally mirrors whether its service runs. When the NightmodeIsStart
		// flag is set and the current time falls in the window, the stored BlackIsStart flag is
		// used instead.
		boolean calSmsBlackServiceStatus = isServiceRunning(calSmsBlackName);
		Log.d(TAG, "getNightModeState = "+getNightModeState()+"isNightTime = "+ TimeRangeChecker.isInNightTime(startHour,startMinute,endHour,endMinute));
		// night mode is on and is in night time
		if(getNightModeState()&&TimeRangeChecker.isInNightTime(startHour,startMinute,endHour,endMinute)){
			Log.d(TAG, "status = getBlackState();");
			calSmsBlackServiceStatus = getBlackState();
		}
		// set black switch 
		if(calSmsBlackServiceStatus){
			switchBlack.setChecked(true);
		}
		else {
			switchBlack.setChecked(false);
		}
		
		// set white switch
		boolean calSmsWhiteServiceStatus = isServiceRunning(calSmsWhiteName);
		// Same rule for the white switch: inside an active night window, WhiteIsStart replaces the
		// running-service check.
		if(getNightModeState()&&TimeRangeChecker.isInNightTime(startHour,startMinute,endHour,endMinute)){
			calSmsWhiteServiceStatus = getWhiteState();
		}
		if(calSmsWhiteServiceStatus){
			switchWhite.setChecked(true);
		}
		else {
			switchWhite.setChecked(false);
		}
		
		// set nightmode switch and time range clicklistener
		boolean nightServiceStatus = isServiceRunning(nightName);
		// Night mode follows only whether NightModeService runs, not the stored flag. The time
		// rows are clickable and drawn black only in that case; otherwise they are gray and inert.
		if(nightServiceStatus){
			switchNightMode.setChecked(true);
			startTimeLayout.setClickable(true);
			endTimeLayout.setClickable(true);
			applyActiveTimeColor();
		}
		else {
			switchNightMode.setChecked(false);
			startTimeLayout.setClickable(false);
			endTimeLayout.setClickable(false);
			applyInactiveTimeColor();
		}
			
		
		// The listeners are attached after the setChecked calls above, so restoring the state does
		// not start or stop any service.
		switchBlack.setOnCheckedChangeListener(new BlackSwitchListener(this,whiteService,blackService));
		
		switchWhite.setOnCheckedChangeListener(new WhiteSwitchListener(this,blackService,whiteService));
	
		switchNightMode.setOnCheckedChangeListener(new NightModeSwitchListener(this,nightService));
		
	}

	/**
	 * Offers the entries of R.array.choice; BlackModeListener maps the tapped index to one of the
	 * add methods below.
	 */
	private void showBlackModeDialog(){
		AlertDialog alertDialog = new AlertDialog.Builder(this)  
				.setTitle(getString(R.string.select_add_mode))
				.setItems(R.array.choice, new BlackModeListener(this))
				.show(); 
	}
	
	/**
	 * Same choice list as the black dialog, but WhiteModeListener sends each index to the
	 * whitelist add methods.
	 */
	private void showWhiteModeDialog(){
		AlertDialog alertDialog = new AlertDialog.Builder(this)  
				.setTitle(getString(R.string.select_add_mode))
				.setItems(R.array.choice, new WhiteModeListener(this))
				.show(); 
	}
	
	/**
	 * Zero-pads both parts to at least two digits. For example, hour 7 and minute 5 give "07:05",
	 * and 23 and 0 give "23:00".
	 */
	public StringBuffer formatTime( int hour, int minute){
		
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("%02d:%02d", hour,minute));
		return sb;	
		
	}
	/**
	 *  which shows user mode choice dialog when adding new blacknumber 
	 */
	public void showBlackAddDialog(){
		showBlackModeDialog();
	}
	
	/**
	 *  add blacklist members from contact list
	 */
	public void addBlackFromContacts(){
		// list_type 1 marks a blacklist request. The picked numbers come back through
		// onActivityResult, which does not check the request code.
		Intent intent = new Intent(this, ReadContactActivity.class);
		intent.putExtra("list_type", 1);
		startActivityForResult(intent,0);
	}
	
	/**
	 *  add blacklist members from calllog list
	 */
	public void addBlackFromCallLog(){
		Intent intent = new Intent(this, ReadCallLogActivity.class);
		intent.putExtra("list_type", 1);
		startActivityForResult(intent,0);
	}
	
	/**
	 *  add blacklist members from sms list
	 */
	public void addBlackFromSms(){
		Intent intent = new Intent(this, ReadSmsLogActivity.class);
		intent.putExtra("list_type", 1);
		startActivityForResult(intent,0);
	}
	
	/**
	 * Inputs of the latest add-blacknumber dialog, kept as fields so BlackDialogOkListener can
	 * read them when OK is tapped.
	 */
	EditText blackNumberEdit;
	EditText blackNameEdit;
	/**
	 * Shared by both add dialogs; showing either dialog overwrites them.
	 */
	private Button cancelButton;
	private Button okButton;
	/**
	 * show "add blacknumber" dialog
	 */
	public void showAddBlackNumberDialog() {
		// The dialog is created before its layout is set so each button listener can be handed the
		// dialog to dismiss. The layout is attached with zero spacing on every side.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		
		// inflate the layout
		View layout = View.inflate(this, R.layout.ares_dialog_addblacknumber, null);
		
		blackNumberEdit = (EditText) layout.findViewById(R.id.et_blacknumber);
		blackNameEdit = (EditText) layout.findViewById(R.id.et_blackname);
		// set cancelButton
		cancelButton = (Button) layout.findViewById(R.id.cancel);
		
		okButton = (Button) layout.findViewById(R.id.ok);
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.show();
		
		// set click listener
		cancelButton.setOnClickListener(new BlackDialogCancelListener(this,dialog));
		// add blacklist ok
		okButton.setOnClickListener(new BlackDialogOkListener(this,dialog));
	}
	
	/**
	 *  which shows user mode choice dialog when adding new whitenumber 
	 */
	public void showWhiteAddDialog(){
		showWhiteModeDialog();
	}
	
	/**
	 *  add whitelist members from contact list
	 */
	public void addWhiteFromContacts(){
		Intent intent = new Intent(this, ReadContactActivity.class);
		// list_type 2 marks a whitelist request, against 1 in the blacklist methods.
		intent.putExtra("list_type", 2);
		startActivityForResult(intent,0);
	}
	
	/**
	 *  add whitelist members from calllog list
	 */
	public void addWhiteFromCallLog(){
		Intent intent = new Intent(this, ReadCallLogActivity.class);
		intent.putExtra("list_type", 2);
		startActivityForResult(intent,0);
	}
	

	/**
	 *  add whitelist members from sms list
	 */
	public void addWhiteFromSms(){
		Intent intent = new Intent(this, ReadSmsLogActivity.class);
		intent.putExtra("list_type", 2);
		startActivityForResult(intent,0);
	}
	/**
	 * Inputs of the latest add-whitenumber dialog, read by WhiteDialogOkListener.
	 */
	EditText whiteNumberEdit;
	EditText whiteNameEdit;
	/**
	 * show "add whitenumber" dialog
	 */
	public void showAddWhiteNumberDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// inflate the layout
		View layout = View.inflate(this, R.layout.ares_dialog_addwhitenumber, null);
		
		whiteNumberEdit = (EditText) layout.findViewById(R.id.et_whitenumber);
		whiteNameEdit = (EditText) layout.findViewById(R.id.et_whitename);
		
		// set cancelButton
		cancelButton = (Button) layout.findViewById(R.id.cancel);
		
		okButton = (Button) layout.findViewById(R.id.ok);
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.show();
		
		// set click listener
		cancelButton.setOnClickListener(new WhiteDialogCancelListener(this,dialog));
		// add whitelist ok
		okButton.setOnClickListener(new WhiteDialogOkListener(this,dialog));
		
	}
	
	/**
	 * reset the color of time setting  
	 */
	public void applyActiveTimeColor(){
		// Called when night mode is on, both at restore time and from NightModeSwitchListener.
		startTimeText.setTextColor(blackColor);
		startTipText.setTextColor(blackColor);
		endTimeText.setTextColor(blackColor);
		endTipText.setTextColor(blackColor);
	}
	
	/**
	 * reset the color of time setting  
	 */
	public void applyInactiveTimeColor(){
		startTimeText.setTextColor(grayColor);
		startTipText.setTextColor(grayColor);
		endTimeText.setTextColor(grayColor);
		endTipText.setTextColor(grayColor);
	}
	
	/**
	 * get night mode state
	 * @return
	 */
	public boolean getNightModeState(){
		boolean nightModeState = false;
		// NightmodeIsStart is false until NightModeSwitchListener first writes it.
		Log.d(TAG, "getNightModeState  = "+prefs.getBoolean("NightmodeIsStart", false));
		nightModeState = prefs.getBoolean("NightmodeIsStart", false);
		return nightModeState;
	}
	
	/**
	 *  get black mode state
	 * @return true: is running ; false : is not running
	 */
	public boolean getBlackState(){
		boolean blackModeState = false;
		Log.d(TAG, "getBlackState  = "+prefs.getBoolean("BlackIsStart", false));
		blackModeState = prefs.getBoolean("BlackIsStart", false);
		return blackModeState;
	}
	
	/**
	 *  get white mode state
	 * @return true: is running ; false : is not running
	 */
	public boolean getWhiteState(){
		boolean whiteModeState = false;
		Log.d(TAG, "getWhiteState  = "+prefs.getBoolean("WhiteIsStart", false));
		whiteModeState = prefs.getBoolean("WhiteIsStart", false);
		return whiteModeState;
	}
	
	/**
	 * load settings from share perferences
	 */
	public void loadTimeSettings(){
		// The defaults give a 23:00 to 07:00 window until the keys are stored.
		startHour = prefs.getInt("StartHour", 23); 
		startMinute = prefs.getInt("StartMinute", 0);
		endHour = prefs.getInt("EndHour", 7);
		endMinute = prefs.getInt("EndMinute", 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antiharassment);
		// initViewPager must come first because it creates pageViews, which every page-building
		// method adds to.
		initViewPager();
		initPages();
	}
	
	public void returnOnClick(View v){
		this.finish();
	}

	/**
	 * Merges numbers picked in a reader activity. The returned intent may carry a BlackList extra,
	 * a WhiteList extra or both; each is a list of maps with "phone" and "name" keys. Neither the
	 * request code nor the result code is checked, and a null intent does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data) {
			List blaclist = (List) data
					.getSerializableExtra("BlackList");
			if (blaclist != null) {
				for (int i = 0; i < blaclist.size(); i++) {
					Log.d("AntiharassmentActivity",
							"blacknumber is"
									+ ((Map) blaclist.get(i)).get("phone")
									+ blackDao.exists((String) ((Map) blaclist
											.get(i)).get("phone")));
					// Dashes are stripped before both the lookup and the insert, so "555-0100" is
					// matched and stored as "5550100". A number already in the DAO is only logged
					// and skipped.
					if (blackDao.exists(((String) ((Map) blaclist
							.get(i)).get("phone")).replace("-",""))){
						Log.d("AntiharassmentActivity",
								"same number" + ((Map) blaclist.get(i)).get("phone"));
					} else{
						// add to database
						blackDao
								.add(((String) ((Map) blaclist.get(i)).get("phone")).replace("-",""),
										(String) ((Map) blaclist.get(i))
												.get("name"),
										"3");
						// Mirrors the new database row at the top of the in-memory list, and the
						// adapter is notified once per added number.
						BlockedNumberEntry blocknumber = new BlockedNumberEntry();
						blocknumber.setNumber(((String) ((Map) blaclist.get(i)).get("phone")).replace("-",""));
						blocknumber.setName((String) ((Map) blaclist.get(i)).get("name"));
						blocknumber.setMode("3");
						blackList.add(0, blocknumber);
						blackAdapter.notifyDataSetChanged();
						
					}
						
				}
			}

			List whitelist = (List) data
					.getSerializableExtra("WhiteList");
			if (whitelist != null) {
				for (int i = 0; i < whitelist.size(); i++) {
					Log.d("AntiharassmentActivity",
							"whitenumber is"
									+ ((Map) whitelist.get(i)).get("phone")
									+ whiteDao.exists((String) ((Map) whitelist
											.get(i)).get("phone")));
					// Same dash stripping and duplicate skip as the blacklist loop, checked
					// against WhiteNumberDao.
					if (whiteDao.exists(((String) ((Map) whitelist
							.get(i)).get("phone")).replace("-","")))
						Log.d("AntiharassmentActivity",
								"same number" + ((Map) whitelist.get(i)).get("phone"));
					else{
						// add to database
						whiteDao
								.add(((String) ((Map) whitelist.get(i)).get("phone")).replace("-",""),
										(String) ((Map) whitelist.get(i))
												.get("name"),
										"3");
						BlockedNumberEntry blocknumber = new BlockedNumberEntry();
						blocknumber.setNumber(((String) ((Map) whitelist.get(i)).get("phone")).replace("-",""));
						blocknumber.setName((String) ((Map) whitelist.get(i)).get("name"));
						blocknumber.setMode("3");
						whiteList.add(0, blocknumber);
						whiteAdapter.notifyDataSetChanged();
					}
				}
			}

		}
	}
	
}
