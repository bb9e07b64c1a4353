/*
 * Shows past scan logs and clears them. onCreate reads the file at the path ScanLogConfig gives,
 * which is the call QuickScannerActivity.saveScanLog appends through, and pairs its lines into
 * ScanLogConfig records for LogAdapter. The clean button deletes the file and empties the list.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描日志
 */
public class ScannerLogActivity extends Activity implements View.OnClickListener {
	private ListView logList;
	LayoutInflater inflater;
	private ImageView backButton;
	private Button cleanButton;
	List records;
	ScanLogConfig currentRecord;
	private LogAdapter logAdapter;
	File logFile;
	private String logPath;

	/**
	 * 操作按钮事件
	 * @param view 当前view
	 */
	public void onClick(final View view) {
		if (view == this.backButton) {
			finish();
		} else {
			// cleanButton is the only other view with this listener. The list is emptied in memory
			// as well as on disk so the rows vanish at once.
			logFile.delete();
			records.clear();
			logAdapter.notifyDataSetChanged();
		}
	}

	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_scanner_log);
		logList = (ListView) findViewById(R.id.log_list);
		backButton = (ImageView) findViewById(R.id.back);
		cleanButton = (Button) findViewById(R.id.clean);
		backButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		inflater = (LayoutInflater) getSystemService("layout_inflater");
		records = new ArrayList();
		logAdapter = new LogAdapter(this);
		logPath = new ScanLogConfig().getLogFilePath();
		logFile = new File(logPath);
		// Without the file, no adapter is set and the list stays empty.
		if (logFile.exists()) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(logPath), "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			int i = 0;
			try {
				String read;
				// A null reader, left by a failed open, skips the loop. readLine strips the \r\n
				// that ends each logged line.
				for (read = br == null ? null : br.readLine(); read != null; read = br.readLine()) {
					++i;
					// Odd lines start a record with the header line; even lines add the summary
					// and insert the record at index 0, so the newest scan comes first. Lines A,
					// B, C, D give records C/D then A/B, and a trailing odd line is never added.
					if (i % 2 != 0) {
						currentRecord = new ScanLogConfig();
						currentRecord.setFolder(read);
					} else {
						currentRecord.setFileName(read);
						records.add(0, currentRecord);
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			logList.setAdapter(logAdapter);
			logAdapter.notifyDataSetChanged();
			logList.invalidate();
		}
	}
}
