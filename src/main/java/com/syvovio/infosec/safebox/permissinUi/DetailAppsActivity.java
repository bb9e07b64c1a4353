/*
 * Shows the apps that hold one permission, named by the permission_en intent extra, each with its
 * current state; the permission_ch extra becomes the title. Tapping a row installs a
 * DetailAppsHandler for that position and opens a choice dialog. The dialog's item and cancel
 * listeners both post message 0 to that handler, which sets the state on the record, passes it to
 * DaemonController.updatePermissionRecord and refreshes the list. The adapter and listeners share
 * this activity's package-private permissionRecords, selectedChoice and handler fields.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.db.DatabaseManager;
import com.syvovio.infosec.safebox.service.DaemonController;

import java.util.List;

/**
 * 此类用于显示具有某个权限的应用列表信息
 * 
 */
public class DetailAppsActivity extends Activity {
	private TextView appNameView;
	private ListView permissionList;// 应用列表
	DetailAppsAdapter adapter;
	private String permName;
	private String permLabel;

	private LinearLayout itemLayout;
	private View itemView;
	TextView stateView;
	/**
	 * Seeded from the tapped record before the dialog opens, then overwritten by the dialog item
	 * picked; the handler saves whatever value it holds.
	 */
	int selectedChoice;
	private String[] statusEntries;
	private String[] permissionLabels;
	private String placeholder;
	/**
	 * Stays null until a row is tapped; the dialog listeners post to it, so the dialog must only
	 * be shown after the item click listener has set it.
	 */
	DetailAppsHandler handler;
	private PackageManager packageManager;
	List permissionRecords;

	final void showChoiceDialog() {
		new AlertDialog.Builder(this)
				.setItems(statusEntries,
						new DetailAppsDialogClickListener(this))
				.setOnCancelListener(new DetailAppsCancelListener(this)).show();
	}
	String logTag = "DetailApps";
	/**
	 * 初始化,加载布局，值等等
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_apps);
		DaemonController.init(this);
		appNameView = (TextView) findViewById(R.id.appName);
		permissionList = (ListView) findViewById(R.id.listview);
		itemView = LayoutInflater.from(this).inflate(
				R.layout.permission_item2, null);
		itemLayout = (LinearLayout) itemView
				.findViewById(R.id.permission_item2_layout);
		stateView = (TextView) itemView
				.findViewById(R.id.permission_item2_state);
		statusEntries = getResources()
				.getStringArray(R.array.perm_status_entry);
		placeholder = "";
		permName = getIntent().getStringExtra("permission_en");// 获取显示点击item传递过来的相关权限值。
		permLabel = getIntent().getStringExtra("permission_ch");
		permissionLabels = getResources()
				.getStringArray(R.array.permission_label);
		packageManager = getPackageManager();
		Log.d("MAIN", "mPermName = " + permName);
		permissionRecords = DatabaseManager.getRecordsByPermission(permName);// 把当前权限所对应的应用列表
																// 赋值给PermissionRecords
		appNameView.setText(permLabel);
		adapter = new DetailAppsAdapter(this, this);
		permissionList.setAdapter(adapter);
		permissionList
				.setOnItemClickListener(new DetailAppsItemClickListener(this));
	}

	@Override
	protected void onResume() {
		// Reloaded before the base onResume so states saved from the dialog or elsewhere show when
		// returning.
		permissionRecords = DatabaseManager.getRecordsByPermission(permName);// 重新获取
		adapter.notifyDataSetChanged();// 通知数据集已改变 重设数据。
		Log.d(logTag, "DetailAppsActivity onResume");
		super.onResume();

	}

	public void onClick(View view) {// 点击返回时，关闭此页面
		finish();
	}

}
