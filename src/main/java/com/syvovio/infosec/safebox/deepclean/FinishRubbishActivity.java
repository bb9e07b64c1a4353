/*
 * Shows the result of a finished deep clean. onCreate reads four byte counts from the launching
 * intent, sums them for the header text and turns them into four fixed category rows through
 * buildItems. ReturnOnClick records in private preferences that a clean finished, and when, before
 * closing. The activity also answers StickyLayout's question of whether the result list is
 * scrolled to its top.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;

public class FinishRubbishActivity extends Activity implements GiveUpTouchListener {
	private ListView resultList;
	List groups;
	private FinishRubbishAdapter adapter;
	private StickyLayout stickyLayout;
	private Button doneButton;
	private TextView totalSizeText, detailText1,detailText2;
	private Long totalSize = 0L, cacheSize = 0L, residualSize = 0L,
			systemSize = 0L, apkSize = 0L;
	private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deepclean_finishrubbish);

		resultList = (ListView) findViewById(R.id.lv_result);
		stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
		totalSizeText = (TextView) findViewById(R.id.tv_tsize);
		detailText1 = (TextView) findViewById(R.id.tv01);
		detailText2 = (TextView) findViewById(R.id.tv02);
		doneButton = (Button) findViewById(R.id.done_btn);
		

		// get last scan result
		Bundle bundle = getIntent().getExtras();
		
		// The keys s1 to s4 hold cache, residual, system and APK sizes in that order; getLong
		// gives 0 for a key that is absent.
		cacheSize = bundle.getLong("s1");
		residualSize = bundle.getLong("s2");
		systemSize = bundle.getLong("s3");
		apkSize = bundle.getLong("s4");
		// A plain long sum, so 1000 + 2000 + 0 + 500 shows as a formatted 3500 bytes.
		totalSize = cacheSize + residualSize + systemSize + apkSize;

		detailText1.setText(R.string.deepclean_total);
		totalSizeText.setText(Formatter.formatFileSize(getApplicationContext(),
				totalSize));
		
		detailText2.setText(R.string.deepclean_rubbishinfo);

		//build clean Item
		groups = buildItems();
		
		adapter = new FinishRubbishAdapter(this);
		adapter.notifyDataSetChanged();
		resultList.setAdapter(adapter);

		stickyLayout.setOnGiveUpTouchEventListener(this);
		doneButton.setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * Depends on onCreate having read the four sizes first; rows always come out in the order
	 * cache, residual, system, APK, each with its localized name.
	 */
	public List buildItems() {
		List list = new ArrayList();

		final RubbishCategory item1 = new RubbishCategory(this);
		final RubbishCategory item2 = new RubbishCategory(this);
		final RubbishCategory item3 = new RubbishCategory(this);
		final RubbishCategory item4 = new RubbishCategory(this);
		
		item1.size = cacheSize;
		item1.name = getResources().getString(R.string.deepclean_cache);
		list.add(item1);

		item2.size = residualSize;
		item2.name = getResources().getString(R.string.deepclean_residual);
		list.add(item2);

		item3.size = systemSize;
		item3.name = getResources().getString(R.string.deepclean_system);
		list.add(item3);

		item4.size = apkSize;
		item4.name = getResources().getString(R.string.deepclean_apks);
		list.add(item4);

		return list;
	}

	public void ReturnOnClick(View v) {
		// The state is saved before finish() so the preferences are written even if the activity
		// is torn down at once.
		saveCleanState();
        finish();
	}
	
	final void saveCleanState(){
    	prefs = getSharedPreferences("MYPREFS", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Stores the wall-clock time in milliseconds since the epoch; commit() writes
		// synchronously, and its result is ignored.
		prefsEditor.putLong("rubbishClean", System.currentTimeMillis());
		prefsEditor.putBoolean("finishedClean", true);
		prefsEditor.commit();
    }

	@Override
	public boolean isListAtTop(MotionEvent event) {
		boolean atTop = false;
		if (resultList.getFirstVisiblePosition() == 0) {
			View firstChild = resultList.getChildAt(0);
			if (firstChild != null && firstChild.getTop() >= 0) {
				atTop = true;
			}
		}
		return atTop;
	}
}
