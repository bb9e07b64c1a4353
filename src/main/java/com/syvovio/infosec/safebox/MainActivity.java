/*
 * Runs the home screen of a security suite: it shows a stored 0–100 health score, tints the
 * background by that score, and starts the feature screens. The progress button resets the item
 * flags, raises the button area and disables every control before a check. The bottom button
 * lowers the area again and either cancels the check, which restores the stored score, or accepts
 * it. An accepted check scores 100 minus 5 for each junk item whose flag in handledFlags is not
 * set. The score is kept as "score" in the "antileak" preferences. loadScore sets leakPrefs, which
 * saveScore needs, and initViews calls it during onCreate.
 */
package com.syvovio.infosec.safebox;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.antifee.AntiFeeActivity;
import com.syvovio.infosec.safebox.antiharassment.AntiharassmentActivity;
import com.syvovio.infosec.safebox.antitheft.AntiTheftOffActivity;
import com.syvovio.infosec.safebox.antitheft.AntiTheftOnActivity;
import com.syvovio.infosec.safebox.antitrace.AntiTraceActivity;
import com.syvovio.infosec.safebox.antivirus.ScannerActivityUi;
import com.syvovio.infosec.safebox.deepclean.ScanRubbishActivity;
import com.syvovio.infosec.safebox.service.DaemonController;
import com.syvovio.infosec.safebox.service.PermControlService1;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pelmelix.common.module.optimize.OptimizeManager;
import pelmelix.fg.module.qscanner.QScannerManagerV2;

public class MainActivity extends Activity {
	/**
	 * Button area's top before slideOut moves it; slideBackIn uses it, so it stays 0 until
	 * slideOut has run once.
	 */
	int savedTop;

	/**
	 * 入场动画 （按钮区域上升到顶部）
	 */

	private Animation slideOutAnim;
	/**
	 * 退场动画，按钮区域回到原来的位置
	 */
	private Animation slideInAnim;
	/** 旋转动画 */
	Animation rotateLinearAnim;
	private Animation rotateDecelAnim;
	Animation rotateCounterLinearAnim;
	private Animation rotateCounterDecelAnim;
	/**
	 * 分数颜色的分界：绿、橙、红
	 * 
	 */
	private final static int RED_THRESHOLD = 60;
	/**
	 * updateScoreColor blends between these cut-offs, and colorForScore gives a colour only for
	 * these exact values.
	 */
	private final static int ORANGE_THRESHOLD = 80;
	private final static int GREEN_THRESHOLD = 90;
	/**
	 * Each is* query below reassigns this field, so it holds whichever preferences file was read
	 * last.
	 */
	SharedPreferences prefs;
	/** 杀毒sdk */
	QScannerManagerV2 scannerManager;
	
	/**
	 * 
	 * 清理sdk
	 */
	OptimizeManager optimizeManager;
	boolean scanCancelled;
	boolean scanFinished;
	private RateAdapter junkAdapter;

	private RateAdapter safeAdapter;
	int prefsMode = Context.MODE_PRIVATE;
	private boolean cloudScanUpdated;
	private boolean virusDataUpdated;
	private boolean antiTheftFirstSet;
	private boolean passwordLoginSet;
	private boolean wlanVirusUpdated;
	private boolean patternLoginSet;
	private SharedPreferences leakPrefs;
	private ListView safeListView;
	ImageButton moreButton;
	Button antifeeButton;
	Button antiharassmentButton;
	Button antivirusButton;
	Button antitraceButton;
	Button antirubbishButton;
	Button antilostButton;
	int itemHeight;
	boolean resumeRefresh;
	TextView statusText;
	ImageButton progressButton;
	ImageView displayImage;
	RelativeLayout buttonLayout;
	/**
	 * One flag per optimisable item, indexed by the itemId given to markHandled, so itemId must be
	 * 0 to 7; countHandled counts the true entries.
	 */
	boolean[] handledFlags = new boolean[8];
	LayoutInflater inflater;
	long lastScanTime;
	ImageView statusImage;
	private RelativeLayout mainLayout;
	HashMap itemMap;
	LinearLayout contentLayout;
	LinearLayout bottomLayout;
	Button bottomButton;
	RelativeLayout listLayout;
	View placeholderView;
	ImageView titleImage;
	
	Runnable checkRunnable = new CheckItemsRunnable(this);
	int score;
	List scannedPackages = null;
	ArrayList junkList = null;
	ArrayList safeList = null;
	Handler checkResultHandler = new CheckResultHandler(this);
	Handler statusTextHandler = new StatusTextHandler(this);
	HashMap resultMap;
	TextView scoreNumText;
	TextView scoreLabelText;
	boolean bottomPressed;
	/**
	 * bottomOnClick treats 0 as a check in progress and any other value as finished; 0 is also the
	 * initial value.
	 */
	int scanState;
	ResultItem cleanItems;
	ResultItem safeItems;
	private ListView junkListView;
	List installedPackages;
	Handler scoreHandler = new ScoreHandler(this);
	int pendingScore;
	LinearLayout textLayout;
	TextView checkContentText;

	/**
	 * Both dates are cut to local midnight first, so only calendar days count: 23:00 on one day to
	 * 01:00 the next gives 1. The result is negative when date2 is before date1.
	 */
	public static int daysBetween(Date date1, Date date2) {

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		cal1.set(Calendar.MILLISECOND, 0);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.MILLISECOND, 0);
		Date date11 = cal1.getTime();
		Date date12 = cal2.getTime();
		// One day is 86,400,000 ms; the quotient is rounded so a daylight-saving hour does not count.
		long between_days = Math.round((date12.getTime() - date11.getTime())
				/ (24.0 * 3600 * 1000));

		return (int) between_days;
	}

	/**
	 * 点击底部按钮：执行退场动画，然后取消或完成检测。
	 * 
	 * @param view
	 */
	public void bottomOnClick(View view) {
		// scanState 0 means a check is in progress, so the button cancels it and sets state 3. Any
		// other state accepts the result. It is read first: slideBackIn stops the rotation, whose
		// end sets state 4.
		boolean checking = scanState == 0;
		slideBackIn();
		// After an accepted result the next onResume recomputes and saves the score; after a
		// cancel it does not.
		resumeRefresh = !checking;
		bottomPressed = true;
		if (checking) {
			scanState = 3;
			checkCancel();
		} else {
			checkSuccess();
		}
	}

	/**
	 * The scan is given a listener holding this activity, and the value returned is whatever
	 * scannedPackages holds at that moment, not a result of the call itself.
	 */
	final List getInstalledPackages() {
		scannerManager.scanInstalledPackages(new ScanListener(this), false);
		return scannedPackages;

	}

	final Boolean isCloudScanUpdated() {
		prefs = getSharedPreferences("MYPREFS", prefsMode);
		// A missing key counts as false.
		cloudScanUpdated = prefs.getBoolean("cloud_scan_update", false);
		return cloudScanUpdated;
	}

	final Boolean isVirusDataUpdated() {
		prefs = getSharedPreferences("MYPREFS", prefsMode);
		virusDataUpdated = prefs.getBoolean("virusdata_update", false);
		wlanVirusUpdated = prefs.getBoolean("wlan_virusdata_update", false);
		// Either the normal or the WLAN virus-data flag is enough.
		if (virusDataUpdated||wlanVirusUpdated)
			return true;
		return false;
	}

	final Boolean isAntiLeakSet() {
		prefs = getSharedPreferences("antileak", Context.MODE_PRIVATE);
		passwordLoginSet = prefs.getBoolean("password_login", false);
		patternLoginSet = prefs.getBoolean("pattern_login", false);
		// Both keys default to false, so a fresh install reports neither login type as set.
		if (passwordLoginSet || patternLoginSet)
			return true;
		return false;
	}

	final Boolean isAntiTheftSet() {
		prefs = getSharedPreferences("antiTheft", Context.MODE_PRIVATE);
		// Same key that AntiLostOnClick uses to choose the anti-theft screen.
		antiTheftFirstSet = prefs.getBoolean("isFirstSet", false);
		return antiTheftFirstSet;
	}
	
	final Boolean isMonthTotalRecorded() {
		prefs = getSharedPreferences("security", Context.MODE_PRIVATE);
		// Only the key's presence is tested; its stored value is ignored.
		if (prefs.contains("MonthTotal")) {
			return true;
		}
		return false;
	}

	/**
	 * 获取可用内存大小（MB）
	 * 
	 * @return
	 */
	final long getAvailableMemory() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		long availibyteRam = mi.availMem;
		// Bytes to whole MiB, rounded down by integer division: 1,610,612,736 bytes gives 1536.
		return availibyteRam / (1024 * 1024);
	}

	final long getTotalMemory() {

		long totalinternalRam = 0;// byte single
		String load = "";
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			// The first line of /proc/meminfo has the form "MemTotal: 2048000 kB", so after
			// splitting on whitespace index 1 is the size in kB.
			load = br.readLine();
			String[] arrayOfString = load.split("\\s+");
			for (String num : arrayOfString) {
				Log.i(load, num + "\t");
			}
			// kB times 1024 gives bytes, and the return divides by 1 MiB: 2048000 kB gives 2000.
			totalinternalRam = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;

			br.close();

		} catch (IOException e) {
		}
		// If the file can't be read, the total stays 0 and the method returns 0.
		return totalinternalRam / (1024 * 1024);
	}

	/**
	 * 杀死后台进程
	 */
	final void killBackgroundProcesses() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = activityManager
				.getRunningAppProcesses();
		// A null process list is skipped and nothing is killed.
		if (list != null)
			for (int i = 0; i < list.size(); i++) {
				ActivityManager.RunningAppProcessInfo apinfo = list.get(i);
				// pkgList得到该进程下运行的包名
				String[] pkgList = apinfo.pkgList;
				// Larger importance values are less important, so only processes ranked below a
				// running service have their packages passed to killBackgroundProcesses.
				if (apinfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
					for (int j = 0; j < pkgList.length; j++) {
						activityManager.killBackgroundProcesses(pkgList[j]);
					}
				}
			}
	}

	/**
	 * Blends each RGB channel linearly from the colour of base to the colour of limit. For current
	 * 85, limit 90 and base 80, each channel moves (85-80)/(90-80), half-way, with integer
	 * division truncating. Only scores with a colour in colorForScore give a real endpoint.
	 */
	public int interpolateColor(int current, int limit, int base) {
		int limitColor = colorForScore(limit);
		int baseColor = colorForScore(base);
		int lr = baseColor >> 16 & 0xFF;
		int lg = baseColor >> 8 & 0xFF;
		int lb = baseColor & 0xFF;
		int ur = limitColor >> 16 & 0xFF;
		int ug = limitColor >> 8 & 0xFF;
		int ub = limitColor & 0xFF;
		int red = lr + (ur - lr) * (current - base) / (limit - base);
		int green = lg + (ug - lg) * (current - base) / (limit - base);
		int blue = lb + (ub - lb) * (current - base) / (limit - base);
		Log.d("MainActivity", "setColor is " + red + " " + green + " " + blue);
		return Color.argb(255, red, green, blue);
	}

	public void AntiFeeOnClick(View view) {
		Log.d("MainActivity", "AntiFeeOnClick");
		startActivity(new Intent(this, AntiFeeActivity.class));
	}

	public void AntiHarassmentOnClick(View view) {
		Log.d("MainActivity", "AntiHarassmentOnClick");
		startActivityOf(AntiharassmentActivity.class);
	}

	public void AntiLostOnClick(View view) {
		Log.d("MainActivity", "AntiLostOnClick");
		// The stored flag chooses the screen: true opens AntiTheftOnActivity, a missing or false
		// flag opens AntiTheftOffActivity.
		boolean isFirstSet = this.getSharedPreferences("antiTheft", Context.MODE_PRIVATE).getBoolean("isFirstSet", false);
		if (isFirstSet) {
			startActivityOf(AntiTheftOnActivity.class);
		} else
			startActivityOf(AntiTheftOffActivity.class);
	}

	public void AntiRubbishOnClick(View view) {

		Log.d("MainActivity", "AntiRubbishOnClick");	
		startActivityOf(ScanRubbishActivity.class);
	}

	public void AntiTraceOnClick(View view) {
		Log.d("MainActivity", "AntiTraceOnClick");		
		startActivityOf(AntiTraceActivity.class);
	}

	public void AntiVirusOnClick(View view) {
		Log.d("MainActivity", "AntiVirusOnClick");	
		startActivityOf(ScannerActivityUi.class);
	}

	public void MoreOnClick(View view) {
		Log.d("MainActivity", "MoreOnClick");
		startActivityOf(MoreFuncActivity.class);
	}

	public void ProgressOnClick(View view) {
		Log.d("MainActivity", "ProgressOnClick");
		scanCancelled = false;
		scanFinished = false;
		// Clears every item flag before a new check, so the score computed afterwards starts with
		// no item counted as handled.
		resetHandledFlags();
		int i = 0;
		for (boolean flag : handledFlags) {
			Log.d("MainActivity", "START : mHandledScoreCount[" + i + "] = "
					+ handledFlags[i]);
			i++;
		}
		SharedPreferences.Editor editor = getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).edit();
		editor.putBoolean("finishedClean", false);
		// commit writes synchronously, so the false "finishedClean" flag is stored before the
		// animation starts.
		editor.commit();
		// Starts the raise animation, which also disables all buttons until slideBackIn's listener
		// runs.
		slideOut();
	}

	/**
	 * 取消扫描，恢复已保存的分数
	 */
	public void checkCancel() {

		Log.d("MainActivity", "checkCancel");
		scannerManager.cancelScan();
		// loadScore also refreshes leakPrefs, and setScore repaints the text and the colour with
		// the stored value.
		setScore(loadScore());
		return;
	}

	public void checkSuccess() {

		Log.d("MainActivity", "checkSuccess");
		// With 6 junk items of which 2 are handled, the score is 100 - 4*5 = 80.
		setScore(100 - (junkList.size() - countHandled()) * 5);
		int i = 0;
		boolean[] mhandledscorecount = handledFlags;
		int j = mhandledscorecount.length;
		for (int k = 0; k < j; i++) {
			boolean flag = mhandledscorecount[k];
			Log.d("MainActivity", (new StringBuilder("END : mHandledScoreCount["))
					.append(i).append("] = ")
					.append(handledFlags[i]).toString());
			k++;
		}

		// Stored so that a later cancel or a restart shows this result.
		saveScore(score);

		return;
	}

	private void resetHandledFlags() {
		for (int i = 0; i < handledFlags.length; i++) {
			handledFlags[i] = false;
		}
	}

	private int countHandled() {
		int i = 0;
		boolean[] flags = handledFlags;
		int j = flags.length;
		for (int k = 0; k < j; k++) {
			boolean handled = flags[k];
			if (handled)
				i++;
		}

		return i;
	}

	public void setScreenColor(int color) {
		mainLayout.setBackgroundColor(color);
	}

	public void setViewMargins(View view, int left, int top) {
		android.view.ViewGroup.MarginLayoutParams margin = new android.view.ViewGroup.MarginLayoutParams(
				view.getLayoutParams());
		// The right and bottom margins are set to left plus width and top plus height, taken from
		// the view's current size fields.
		margin.setMargins(left, top, margin.width + left, top + margin.height);
		// The result is wrapped as RelativeLayout parameters, so the view's parent must be a
		// RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				margin);
		view.setLayoutParams(layoutParams);
	}

	public void setScore(int scorex) {
		Log.d("MainActivity", "setScore score is " + scorex);
		score = scorex;
		// The colour is set first; a score of 0 then shows the unchecked text, because 0 is also
		// loadScore's default for "never checked".
		updateScoreColor(score);
		if (score == 0) {
			scoreNumText.setTextSize(30F);
			scoreNumText.setText(R.string.unchecked);
			scoreLabelText.setText("");
		} else {
			scoreNumText.setTextSize(48F);
			scoreNumText.setText(String.valueOf(score));
			scoreLabelText.setText(R.string.score);
		}
		// Empty hook called after every score change; a subclass can override it to react.
		onScoreChanged();
	}
	
	
	
	private void startDaemonServices() {
		/**
		 * 程序启动后启动守护进程的service
		 */
		Intent startIntent = new Intent(this, PermControlService1.class);
		startService(startIntent);

		// setEnabled(false) always comes before setEnabled(true) on each start.
		DaemonController.setEnabled(false, this);
		DaemonController.setEnabled(true, this);

	}
	
	/**
	 * Hides the item's action button, shows its done image, flags the item and then recomputes and
	 * saves the score with the same formula as checkSuccess.
	 */
	void markHandled(Button button, ImageView imageView, int itemId) {
		button.setVisibility(View.INVISIBLE);
		imageView.setVisibility(View.VISIBLE);
		handledFlags[itemId] = true;
		setScore(100 - (junkList.size() - countHandled()) * 5);
		saveScore(score);
	}
	
	/** 按钮区域上升到顶部，扫描期间禁用各个按钮 */
	private void slideOut() {
		// The rotation animation's listener is replaced on every check, so only the newest
		// ScanAnimationListener gets its events.
		rotateLinearAnim.setAnimationListener(new ScanAnimationListener(this));
		savedTop = buttonLayout.getTop();
		slideOutAnim = new TranslateAnimation(0F, 0F, 0F,
				0 - buttonLayout.getTop() + 30);
		slideOutAnim.setDuration(350L);
		slideOutAnim.setAnimationListener(new ResultAnimationListener(this));
		titleImage.setVisibility(View.INVISIBLE);
		progressButton.setClickable(false);
		moreButton.setClickable(false);
		antivirusButton.setClickable(false);
		antilostButton.setClickable(false);
		antirubbishButton.setClickable(false);
		antifeeButton.setClickable(false);
		antitraceButton.setClickable(false);
		antiharassmentButton.setClickable(false);
		// All eight controls stay unclickable until they are enabled again elsewhere.
		buttonLayout.startAnimation(slideOutAnim);
	}

	/** 按钮区域回到原来的位置 */
	private void slideBackIn() {
		// Depends on savedTop from slideOut, so it must follow a slideOut call.
		slideInAnim = new TranslateAnimation(0F, 0F, 0F, savedTop - 30);
		slideInAnim.setDuration(350L);
		slideInAnim.setAnimationListener(new ButtonsAnimationListener(this));
		// Clearing both rotations ends them, and their listeners fire on that end.
		progressButton.clearAnimation();
		displayImage.clearAnimation();
		// The result list is hidden before the buttons slide back over its area.
		listLayout.setVisibility(View.INVISIBLE);
		buttonLayout.startAnimation(slideInAnim);
	}
	
	/*这里是整个UI的初始化，所有的包括逻辑的UI控件都在这里实例化。*/
	private void initViews() {
		progressButton = (ImageButton) findViewById(R.id.progress);
		displayImage = (ImageView) findViewById(R.id.display);
		buttonLayout = (RelativeLayout) findViewById(R.id.buttonview);
		listLayout = (RelativeLayout) findViewById(R.id.listlayout);
		mainLayout = (RelativeLayout) findViewById(R.id.main);
		scoreNumText = (TextView) findViewById(R.id.textView_score_num);
		scoreLabelText = (TextView) findViewById(R.id.textView_score);
		contentLayout = (LinearLayout) findViewById(R.id.linearlayout);
		textLayout = (LinearLayout) findViewById(R.id.text_layout);
		checkContentText = (TextView) findViewById(R.id.check_content);
		titleImage = (ImageView) findViewById(R.id.title);
		moreButton = (ImageButton) findViewById(R.id.more);
		antivirusButton = (Button) findViewById(R.id.antivirus);
		antilostButton = (Button) findViewById(R.id.antilost);
		antirubbishButton = (Button) findViewById(R.id.antirubbish);
		antifeeButton = (Button) findViewById(R.id.antifee);
		antitraceButton = (Button) findViewById(R.id.antitrace);
		antiharassmentButton = (Button) findViewById(R.id.antiharassment);
		bottomButton = (Button) findViewById(R.id.button_bottom);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);

		/**
		 * 加载动画效果
		 * 
		 */
		rotateLinearAnim = AnimationUtils.loadAnimation(this,
				R.anim.rotate_clockwise);
		rotateCounterLinearAnim = AnimationUtils.loadAnimation(this,
				R.anim.rotate_counterclockwise);
		rotateDecelAnim = AnimationUtils.loadAnimation(this,
				R.anim.rotate_clockwise);
		rotateCounterDecelAnim = AnimationUtils.loadAnimation(this,
				R.anim.rotate_counterclockwise);

		rotateLinearAnim.setInterpolator(new LinearInterpolator());
		rotateCounterLinearAnim.setInterpolator(new LinearInterpolator());
		rotateDecelAnim.setInterpolator(new DecelerateInterpolator());
		rotateCounterDecelAnim.setInterpolator(new DecelerateInterpolator());

		// The lists are created before the adapters because each adapter keeps its own list
		// object, and later changes show after notifyDataSetChanged.
		junkList = new ArrayList();
		safeList = new ArrayList();
		junkAdapter = new RateAdapter(this, this, junkList);
		safeAdapter = new RateAdapter(this, this, safeList);

		itemHeight = (int) getResources().getDimension(
				R.dimen.listview_item_height);

		// A stored 0 only shows the unchecked text. Any other score spins both images and starts
		// ScoreAnimRunnable on a new thread.
		score = loadScore();
		if (score == 0) {
			setScore(score);
		} else {
			progressButton.startAnimation(rotateCounterDecelAnim);
			displayImage.startAnimation(rotateDecelAnim);
			new Thread(new ScoreAnimRunnable(this)).start();
		}
	}
	
	/**
	 * 添加“待优化项目”的标题和列表
	 */
	final void addJunkSection() {
		TextView pst = new TextView(this);
		pst.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.textview_height)));
		pst.setText(R.string.optimize_item);
		pst.setGravity(Gravity.CENTER_VERTICAL);
		pst.setPadding((int) getResources().getDimension(R.dimen.margin_left),
				0, 0, 0);
		pst.setTextSize(14F);
		pst.setBackgroundResource(R.color.gray_20trans);
		contentLayout.addView(pst);

		junkListView = new ListView(this);
		// The list is given the full height of all its rows, so 4 items at an item height of 60 px
		// make it 240 px tall. An empty list gets height 0. Each call adds another header and list
		// to contentLayout.
		int lh = junkList.size()
				* (int) getResources().getDimension(
						R.dimen.listview_item_height);
		System.out.println(junkList.size());
		junkListView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				lh));
		junkListView.setDividerHeight(0);
		// rateMode is true for the junk list and false for the list of items that pass.
		junkAdapter.rateMode = true;
		junkAdapter.notifyDataSetChanged();
		junkListView.setAdapter(junkAdapter);
		contentLayout.addView(junkListView);
	}

	final void addSafeSection() {
		TextView pst = new TextView(this);
		pst.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		pst.setText(R.string.eligible_item);
		// This replaces the WRAP_CONTENT parameters set two lines above with the fixed header
		// height.
		pst.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.textview_height)));
		pst.setPadding((int) getResources().getDimension(R.dimen.margin_left),
				0, 0, 0);
		pst.setTextSize(14F);
		pst.setGravity(Gravity.CENTER_VERTICAL);
		pst.setBackgroundResource(R.color.gray_20trans);
		contentLayout.addView(pst);

		safeListView = new ListView(this);
		int lh = safeList.size()
				* (int) getResources().getDimension(
						R.dimen.listview_item_height);
		System.out.println(safeList.size());
		safeListView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				lh));
		safeListView.setDividerHeight(0);
		safeAdapter.rateMode = false;
		safeAdapter.notifyDataSetChanged();
		safeListView.setAdapter(safeAdapter);
		contentLayout.addView(safeListView);
	}

	public int loadScore() {
		// Also sets leakPrefs, which saveScore writes through; a missing key gives 0.
		leakPrefs = getSharedPreferences("antileak", Context.MODE_PRIVATE);
		return leakPrefs.getInt("score", 0);
	}

	public void saveScore(int score) {
		SharedPreferences.Editor editor = leakPrefs.edit();
		editor.putInt("score", score);
		editor.commit();
	}

	public int colorForScore(int score) {
		int color = 0;
		// Only an exact match on 90, 80 or 60 gives a colour; any other score returns 0.
		switch (score) {
		case 90:
			color = getResources().getColor(R.color.green);
			break;

		case 80:
			color = getResources().getColor(R.color.orange);
			break;

		case 60:
			color = getResources().getColor(R.color.red_light);
			break;

		default:
			break;
		}
		return color;
	}

	public void onScoreChanged() {
	}

	public void updateScoreColor(int score) {
		// Ranges: 90 and up is green, 80 to 89 blends orange toward green, 60 to 79 blends red
		// toward orange, and below 60 is red. A score of 70 is half-way between red and orange.
		if (score >= GREEN_THRESHOLD) {
			setScreenColor(getResources().getColor(R.color.green));
			Log.d("MainActivity", "setColor is green");
		} else if (score < GREEN_THRESHOLD && score >= ORANGE_THRESHOLD) {
			setScreenColor(interpolateColor(score, GREEN_THRESHOLD,
					ORANGE_THRESHOLD));
		} else if (score < ORANGE_THRESHOLD && score >= RED_THRESHOLD) {
			setScreenColor(interpolateColor(score, ORANGE_THRESHOLD,
					RED_THRESHOLD));
		} else if (score < RED_THRESHOLD) {
			Log.d("MainActivity", "setColor is red");
			setScreenColor(getResources().getColor(R.color.red_light));
		}
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views by id. The views must exist
		// before the daemon services start.
		setContentView(R.layout.activity_main);
		/*初始界面*/
		initViews();
		/*这里是启动守护进程*/
		startDaemonServices();

	} 

	protected void startActivityOf(Class whichClass) {
		Intent intent = new Intent(this, whichClass);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set only when the bottom button accepts a result. Later resumes skip this
		// until it is set again.
		if (resumeRefresh) {
			junkAdapter.notifyDataSetChanged();
			safeAdapter.notifyDataSetChanged();
			setScore(100 - (junkList.size() - countHandled()) * 5);
			saveScore(score);
			resumeRefresh = false;
		}
	}
}
