/*
 * Runs a full virus scan on a FullScanThread started from onCreate, while a rotating image shows
 * progress. Three handlers built with this activity take the error, refresh and result messages.
 * Results go into adapterItems, which VirusListAdapter shows once refreshVirusList has created it.
 * On leaving through a close click or the first Back press, a summary of the counters is appended
 * to the scan log file if the clean-all button is showing. The scanner is then cancelled and
 * freed, and exitRequested is set.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pelmelix.common.module.qscanner.QScanResultEntity;
import pelmelix.fg.creator.ManagerCreatorF;
import pelmelix.fg.module.qscanner.QScannerManagerV2;

public class FullScannerActivity extends Activity implements View.OnClickListener{
	public String resultStr;
	Context context;
	ImageView progressBar;
	TextView percentText;
	TextView scanResultText;
	TextView summaryText;
	TextView scanStyleText;
	TextView scanTimeText;
	TextView scanFileText;
	LinearLayout contentLayout;
	LinearLayout buttonLayout1;
	LinearLayout buttonLayout2;
	LinearLayout safeLayout;
	private ImageView back;
	QScanResultEntity virusInfo;
	private ConnectivityManager cm;
	boolean wifiConnected;
    boolean mobileConnected;
	private SharedPreferences settings;
	private int MODE = MODE_PRIVATE;
	boolean cloudScanUpdate;

	/**
	 * Raw list created empty in onCreate, before the scan thread starts.
	 */
	public ArrayList virusList;
	ScrollView scrollLayout;
	ListView virusListView;
	QScannerManagerV2 scannerManager;
	Thread scanThread;
	LayoutInflater inflater;
	View pendingView;
	ArrayList adapterItems;
	LayoutInflater layoutInflater;
	VirusListAdapter adapter;

	/**
	 * Set true on every exit path: the click handler, the first Back press and onDestroy.
	 */
	boolean exitRequested;
	long scanStartMillis;
	long scanEndMillis;
	long lastUpdateMillis;
	Button cleanAllButton;
	// 扫描结果中的数据
	private String sTime = null;
	private SimpleDateFormat simpleDateFormat;

	public String scanSummary = null;
    // 统计数据
	private int deleteCount = 0;
	int virusCount = 0;
	int fileCount = 0;
	// 结束扫描相关
	private Button mBottom;
	
	private long count = 0;

	/**
	 * The handlers are created when the activity is constructed, so they exist before onCreate
	 * starts the scan thread.
	 */
	Handler errorHandler = new FullScanErrorHandler(this);
	Handler refreshHandler = new FullScanRefreshHandler(this);
	Handler resultHandler = new FullScanResultHandler(this);

	/**
	 * The adapter is made on the first call and bound to the list. Later calls only tell it that
	 * adapterItems changed, so the list keeps its binding.
	 */
	final void refreshVirusList() {
	    if (adapter == null) {  
	            adapter = new VirusListAdapter(this, this, adapterItems);

	            virusListView.setAdapter(adapter);  
	        }  
	        else {  
	            adapter.notifyDataSetChanged();  
	        }  
	}
	
	/**
	 * The file is opened in append mode for each call and closed in finally. Failures are only
	 * printed, so a lost log line never stops the caller.
	 */
	public static void appendToFile(String filePath, String content) {
		BufferedWriter fw = null;
		try {
			fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true)));
			fw.write(content);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * NameNotFoundException leaves packageInfo null, so a missing package returns false instead of
	 * throwing.
	 */
	boolean isPackageInstalled(Context context, String packageName) {  
	     PackageInfo packageInfo = null;  
	     try {  
	         packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);  
	     } catch (PackageManager.NameNotFoundException e) {  
	    	 e.printStackTrace();
	     }  
	     if (packageInfo == null) {  
	         return false;  
	     } else {  
	         return true;  
	     }  
	}

	/**
	 * Does nothing until the first refresh has created the adapter, so a resume before any results
	 * has no effect.
	 */
	private void reloadAdapter() {
		if (adapter != null) {
			refreshVirusList();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Writes a header line of the full_scan text, two spaces, the time as "yyyy-MM-dd HH:mm" and
	 * CRLF, then the summary. It also stores check_time plus the same time under "scan_time" in
	 * MYPREFS. It needs context and settings, both set in onCreate.
	 */
	void saveScanLog(String s) {
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(System.currentTimeMillis());
		if (simpleDateFormat != null && date != null){
			sTime = simpleDateFormat.format(date); 
		}
		// 结果显示
		resultStr = new StringBuilder(
				String.valueOf(context.getString(R.string.full_scan)))
				.append("  ").append(sTime).append("\r\n").toString();

		String TimeStr = new StringBuilder(String.valueOf(context.getString(R.string.check_time))).append(sTime).toString();
		ScanLogConfig log = new ScanLogConfig();
		appendToFile(log.getLogFilePath(), resultStr);

		appendToFile(log.getLogFilePath(), s);
		SharedPreferences.Editor editor = this.settings.edit();
		editor.putString("scan_time", TimeStr);
		editor.commit();
	}

	// Writes the scan summary to the log (once), then stops the scan and closes the screen
	public void onClick(View view) {
		// The summary is logged only when the clean-all button is visible, and at most once,
		// because scanSummary stays set afterwards.
		if (cleanAllButton.getVisibility() == View.VISIBLE && scanSummary == null) {
			// With 120 files, 2 viruses and 1 cleaned, this gives the scan_file text, "120", the
			// virus_number text, "2", the clean_number text, "1", the bracket text and CRLF.
			scanSummary = new StringBuilder(String.valueOf(getString(R.string.scan_file))).append(fileCount)
					.append(getString(R.string.virus_number)).append(virusCount)
					.append(getString(R.string.clean_number)).append(deleteCount)
					.append(getString(R.string.bracket)).append("\r\n").toString();
			saveScanLog(scanSummary);
		}
		// Cancel comes before free here, in the same order as onDestroy and onKeyDown.
		scannerManager.cancelScan();
		scannerManager.freeScanner();
		exitRequested = true;
		finish();
	}

	public void onCreate(Bundle sUrl) {
		super.onCreate(sUrl);
		setContentView(R.layout.activity_scanner);
		// context has to be set before any log write, because saveScanLog reads strings through
		// it.
		context = this;
		virusList = new ArrayList();
		scannerManager = (QScannerManagerV2) ManagerCreatorF
				.getManager(QScannerManagerV2.class);
		
		progressBar = (ImageView) findViewById(R.id.progress_bar);
		percentText = (TextView) findViewById(R.id.percent);
		contentLayout = (LinearLayout) findViewById(R.id.content_shower);
		scrollLayout = (ScrollView) findViewById(R.id.scroll_layout);

		buttonLayout1 = (LinearLayout) findViewById(R.id.btn_container1);
		buttonLayout2 = (LinearLayout) findViewById(R.id.btn_container2);

		scanResultText = (TextView) findViewById(R.id.ScanResult);
		
		cm = ((ConnectivityManager) getSystemService("connectivity"));
		// Network types 1 and 0 are wifi and mobile; each flag is true only if that network exists
		// and is connected or connecting.
		wifiConnected = cm.getNetworkInfo(1) != null && cm.getNetworkInfo(1).isConnectedOrConnecting();
        mobileConnected = cm.getNetworkInfo(0) != null && cm.getNetworkInfo(0).isConnectedOrConnecting();
        settings = getSharedPreferences("MYPREFS", this.MODE);
        // Defaults to false when the preference was never written.
        cloudScanUpdate = this.settings.getBoolean("cloud_scan_update", false);
        exitRequested = false;

		virusListView = (ListView) findViewById(R.id.virus_list);
		cleanAllButton = (Button) findViewById(R.id.cleanAll);
		mBottom = (Button) findViewById(R.id.finish);
		scanStyleText = (TextView) findViewById(R.id.scan_style);
		scanTimeText = (TextView) findViewById(R.id.scan_time);
		scanFileText = (TextView) findViewById(R.id.scan_file);
		safeLayout = (LinearLayout) findViewById(R.id.scan_safe);
		layoutInflater = (LayoutInflater) getSystemService("layout_inflater");  

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.virus_scan_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		progressBar.startAnimation(operatingAnim);

		mBottom.setOnClickListener(new FullScanCloseListener(this));
		// The field is null on a new instance, so onCreate always starts a fresh scan thread.
		if ((scanThread == null) || (!scanThread.isAlive())) {
			scanThread = new FullScanThread(this);
			scanThread.start();
		}

	}

	
	/**
	 * Cancels and frees the scanner again even when a close or Back path already did so before
	 * finish.
	 */
	protected void onDestroy() {
		exitRequested = true;
		scannerManager.cancelScan();
		scannerManager.freeScanner();
		super.onDestroy();
	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press runs the log-and-exit path. Once scanSummary is set, later presses
		// go straight to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && scanSummary == null) {
			if(cleanAllButton.getVisibility() == View.VISIBLE) {
				scanSummary = new StringBuilder(String.valueOf(getString(R.string.scan_file)))
						.append(fileCount).append(getString(R.string.virus_number)).append(virusCount)
						.append(getString(R.string.clean_number)).append(deleteCount)
						.append(getString(R.string.bracket)).append("\r\n").toString();
				saveScanLog(scanSummary);
	    	}
			scannerManager.cancelScan();
			scannerManager.freeScanner();
			exitRequested = true;
			finish();
		}
		// Reached on every key, so Back also gets the default handling after finish.
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Rebinds the list on return to the screen, so changes made while it was hidden appear.
	 */
	protected void onResume() {
		reloadAdapter();
		super.onResume();
	}
}
