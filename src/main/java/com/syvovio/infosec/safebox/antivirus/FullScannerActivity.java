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
	Context c;
	ImageView progressBar;
	TextView percent;
	TextView scanResult;
	TextView statusTV;
	TextView tmpTV;
	TextView tmpTV2;
	TextView tmpTV3;
	LinearLayout content;
	LinearLayout contenta;
	LinearLayout contentb;
	LinearLayout linearTV;
	private ImageView back;
	QScanResultEntity virusInfo;
	private ConnectivityManager cm;
	boolean hasNetInfoA;
    boolean hasNetInfoB;
	private SharedPreferences settings;
	private int MODE = MODE_PRIVATE;
	boolean isCloudScan;

	public ArrayList displayList;
	ScrollView scroll;
	ListView listView;
	QScannerManagerV2 manager;
	Thread mThread;
	LayoutInflater inflater;
	View convertView;
	ArrayList data;
	LayoutInflater mInflater;
	VirusListAdapter adapter;

	boolean isBackToExit;
	long t1;
	long t2;
	long t3;
	Button btnVirusList;
	// 扫描结果中的数据
	private String sTime = null;
	private SimpleDateFormat simpleDateFormat;

	public String logMsg = null;
    // 统计数据
	private int deleteCount = 0;
	int virusCount = 0;
	int scanedFileCount = 0;
	// 结束扫描相关
	private Button mBottom;
	
	private long count = 0;

	Handler progressHandler = new ProgressHandler(this);
	Handler finishHandler = new FinishHandler(this);
	Handler resultHandler = new ResultHandler(this);

	final void refreshVirusList() {
	    if (adapter == null) {  
	            adapter = new VirusListAdapter(this, this, data);

	            listView.setAdapter(adapter);  
	        }  
	        else {  
	            adapter.notifyDataSetChanged();  
	        }  
	}
	
	/**
	 * Each call opens the file in append mode and closes it again. Errors are printed and not
	 * thrown, so a failed write is silent to callers.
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
	 * Returns true only when the package is installed. A missing package is reported as false, not
	 * as an exception.
	 */
	private boolean getPackageInfo(Context context, String packageName) {  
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

	private void reloadAdapter() {
		if (adapter != null) {
			refreshVirusList();
			adapter.notifyDataSetChanged();
		}
	}

	void saveScanLog(String s) {
		// The summary header uses the pattern "yyyy-MM-dd HH:mm", so the scan time has minute
		// precision.
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(System.currentTimeMillis());
		if (simpleDateFormat != null && date != null){
			sTime = simpleDateFormat.format(date); 
		}
		// 结果显示
		resultStr = new StringBuilder(
				String.valueOf(c.getString(R.string.full_scan)))
				.append("  ").append(sTime).append("\r\n").toString();

		String TimeStr = new StringBuilder(String.valueOf(c.getString(R.string.check_time))).append(sTime).toString();
		ScanLogConfig log = new ScanLogConfig();
		// The header and the summary go into two separate appends to the same log file, in that
		// order.
		appendToFile(log.getLogFilePath(), resultStr);

		appendToFile(log.getLogFilePath(), s);
		SharedPreferences.Editor editor = this.settings.edit();
		// "scan_time" keeps the check-time label plus the time, in the same MYPREFS file that
		// onCreate reads.
		editor.putString("scan_time", TimeStr);
		editor.commit();
	}

	// Writes the scan summary to the log (once), then stops the scan and closes the screen
	public void onClick(View view) {
		// The summary is logged only when the clean-all button is visible, and at most once,
		// because logMsg stays set afterwards.
		if (btnVirusList.getVisibility() == View.VISIBLE && logMsg == null) {
			logMsg = new StringBuilder(String.valueOf(getString(R.string.scan_file))).append(scanedFileCount)
					.append(getString(R.string.virus_number)).append(virusCount)
					.append(getString(R.string.clean_number)).append(deleteCount)
					.append(getString(R.string.bracket)).append("\r\n").toString();
			saveScanLog(logMsg);
		}
		// The scan is cancelled before the scanner is freed. onDestroy frees it again.
		manager.cancelScan();
		manager.freeScanner();
		isBackToExit = true;
		finish();
	}

	public void onCreate(Bundle sUrl) {
		super.onCreate(sUrl);
		setContentView(R.layout.activity_scanner);
		c = this;
		displayList = new ArrayList();
		manager = (QScannerManagerV2) ManagerCreatorF
				.getManager(QScannerManagerV2.class);
		
		progressBar = (ImageView) findViewById(R.id.progress_bar);
		percent = (TextView) findViewById(R.id.percent);
		content = (LinearLayout) findViewById(R.id.content_shower);
		scroll = (ScrollView) findViewById(R.id.scroll_layout);

		contenta = (LinearLayout) findViewById(R.id.btn_container1);
		contentb = (LinearLayout) findViewById(R.id.btn_container2);

		scanResult = (TextView) findViewById(R.id.ScanResult);
		
		// Network type 1 is Wi-Fi and type 0 is mobile, following the ConnectivityManager
		// constants.
		cm = ((ConnectivityManager) getSystemService("connectivity"));
		hasNetInfoA = cm.getNetworkInfo(1).isConnectedOrConnecting();
        hasNetInfoB = cm.getNetworkInfo(0).isConnectedOrConnecting();
        settings = getSharedPreferences("MYPREFS", this.MODE);
        isCloudScan = this.settings.getBoolean("cloud_scan_update", false);
        isBackToExit = false;

		listView = (ListView) findViewById(R.id.virus_list);
		btnVirusList = (Button) findViewById(R.id.cleanAll);
		mBottom = (Button) findViewById(R.id.finish);
		tmpTV = (TextView) findViewById(R.id.scan_style);
		tmpTV2 = (TextView) findViewById(R.id.scan_time);
		tmpTV3 = (TextView) findViewById(R.id.scan_file);
		linearTV = (LinearLayout) findViewById(R.id.scan_safe);
		mInflater = (LayoutInflater) getSystemService("layout_inflater");  

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.virus_scan_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		progressBar.startAnimation(operatingAnim);

		mBottom.setOnClickListener(new CloseScanListener(this));
		// A new scan thread starts only if none is running, so the screen never runs two scans at
		// once.
		if ((mThread == null) || (!mThread.isAlive())) {
			mThread = new MyThread(this);
			mThread.start();
		}

	}

	
	protected void onDestroy() {
		manager.freeScanner();
		super.onDestroy();
	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press runs the log-and-exit path. Once logMsg is set, later presses
		// go straight to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && logMsg == null) {
			if(btnVirusList.getVisibility() == View.VISIBLE) {
				logMsg = new StringBuilder(String.valueOf(getString(R.string.scan_file)))
						.append(scanedFileCount).append(getString(R.string.virus_number)).append(virusCount)
						.append(getString(R.string.clean_number)).append(deleteCount)
						.append(getString(R.string.bracket)).append("\r\n").toString();
				saveScanLog(logMsg);
	    	}
			manager.cancelScan();
			manager.freeScanner();
			isBackToExit = true;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	
	protected void onResume() {
		reloadAdapter();
		super.onResume();
	}
}
