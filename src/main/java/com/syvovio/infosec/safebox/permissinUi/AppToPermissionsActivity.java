/*
 * Lists every package returned by DatabaseManager.getAllPackages. The adapter and click listener
 * read this activity's apps field directly, so reassigning it and calling notifyDataSetChanged
 * refreshes the rows, and tapping a row opens that package's permission details.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.db.DatabaseManager;

import java.util.List;

/**
 * 用于显示应用列表的activity
 * 
 */
public class AppToPermissionsActivity extends Activity {

	/**
	 * Raw list whose elements the adapter and click listener cast to String and use as package
	 * names.
	 */
	List apps;
	private TextView appNameView;
	private ListView appListView;
	private AppToPermissionsAdapter adapter;

	public void onClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_to_permission);
		appNameView = (TextView) findViewById(R.id.app_permission_activity_appName);
		appListView = (ListView) findViewById(R.id.app_permission_activity_listview);
		adapter = new AppToPermissionsAdapter(this, this);
		apps = DatabaseManager.getAllPackages();
		appNameView.setText(R.string.perm_all_apps);
		appListView.setAdapter(adapter);
		appListView
				.setOnItemClickListener(new AppToPermissionsItemClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume so counts changed on the detail screen show on return; on first
		// start this repeats the load done in onCreate.
		apps = DatabaseManager.getAllPackages();
		adapter.notifyDataSetChanged();

	}

}
