/*
 * Shows one package, named by the packageName intent extra. A header holds its icon, name, version
 * and first-install date, and a list holds its permission records from DatabaseManager. Tapping a
 * record creates a DetailChoiceHandler for that position and opens a choice dialog. The dialog
 * listeners post message 0 to that handler and the choice buttons in onClick post message 1. The
 * listeners read and set the package-private permissionRecords, selectedChoice and handler fields.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.db.DatabaseManager;
import com.syvovio.infosec.safebox.service.DaemonController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *该类用于展示某个应用的详细权限相关信息。
 * 
 */
public class DetailPermissionsActivity extends Activity implements
		View.OnClickListener {
	private ImageView appIconView;// 应用图标
	private TextView appNameView;// 应用名称
	private TextView versionView;// 应用版本号
	private TextView installedTimeView;// 应用安装时间
	private TextView topView;// 应用信息列表上方的应用标题

	private String packageName; // 当前应用包名
	private ListView permissionList;// 应用相关权限列表
	DetailPermissionsAdapter adapter;

	List permissionRecords;// 权限列表记录，存储当前应用的所有相关权限信息
	private String[] permissionKeys;// 权限键，编程时需要的常量。
	String[] permissionLabels;// 权限组，存储模块定制的权限名。
	private String[] statusEntries;
	/**
	 * Null until a row is tapped, so onClick and the dialog listeners rely on the item click
	 * listener having set it first.
	 */
	DetailChoiceHandler handler;

	int selectedChoice;
	int defaultColor = R.color.blue_100trans;

	/**
	 * 用于选择权限状态的提示框
	 */
	final void showChoiceDialog() {
		new AlertDialog.Builder(this)
				.setItems(statusEntries,
						new DetailPermissionsDialogClickListener(this))
				.setOnCancelListener(
						new DetailPermissionsCancelListener(this)).show();
	}

	/**
	 * Linear search over permissionKeys that returns the first matching position, or -1 when
	 * nothing matches; with keys {p, q}, asking for q yields 1. Needs onCreate to have filled
	 * permissionKeys first.
	 */
	final int indexOfPermission(String permission) {
		int index = 0;
		for (String permissionKey : permissionKeys) {
			if (permissionKey.equals(permission))
				return index;
			index++;
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		// Each choice button sets its state (deny 1, ok 0, query 2); any other view leaves
		// selectedChoice unchanged, yet message 1 is still posted.
		switch (v.getId()) {
		case R.id.app_item2_choice_deny:
			selectedChoice = 1;
			break;

		case R.id.app_item2_choice_ok:
			selectedChoice = 0;
			break;

		case R.id.app_item2_choice_query:
			selectedChoice = 2;
			break;
		default:
			break;
		}
		handler.sendEmptyMessage(1);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_permissions);
		appIconView = (ImageView) findViewById(R.id.detail_permissions_appIcon);
		appNameView = (TextView) findViewById(R.id.detail_permissions_appName);
		versionView = (TextView) findViewById(R.id.detail_permissions_version);
		installedTimeView = (TextView) findViewById(R.id.detail_permissions_installedtime);
		topView = (TextView) findViewById(R.id.detail_permissions_top);
		permissionList = (ListView) findViewById(R.id.detail_permissions_listview);
		adapter = new DetailPermissionsAdapter(this, this);

		statusEntries = getResources()
				.getStringArray(R.array.perm_status_entry);
		permissionLabels = getResources().getStringArray(
				R.array.permission_label);
		permissionKeys = DaemonController.getPermissionKeys();
		packageName = getIntent().getStringExtra("packageName");
		String appName = DaemonController.getAppName(this, packageName);
		permissionRecords = DatabaseManager.getRecordsByPackage(packageName);
		Drawable appIcon = DaemonController.getAppIcon(this, packageName);
		String installedTimeTip = getResources().getString(
				R.string.installed_time);
		String installedVersionTip = getResources().getString(
				R.string.installed_version);
		PackageInfo packInfo = null;
		PackageManager packageManager = getPackageManager();
		// If the package is not installed, the screen logs, finishes and returns at once, so no
		// header field is filled and the list never gets its adapter.
		try {
			packInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e1) {
			Log.d("DetailPermissions", "exception: \n pkgName = " + packageName);
			e1.printStackTrace();
			finish();
			return;
		}
		String version = packInfo.versionName;
		// firstInstallTime is in milliseconds since the epoch; it is shown as a four-digit year,
		// two-digit month and two-digit day joined by hyphens, in the device's default time zone.
		Date date = new Date(packInfo.firstInstallTime);
		SimpleDateFormat installedTimeSimpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		String installedTime = installedTimeSimpleDateFormat.format(date);
		appIconView.setBackground(appIcon);
		appNameView.setText(appName);
		// Each tip string is joined to its value with no separator, so any spacing has to come
		// from the string resources.
		versionView.setText(installedVersionTip + version);
		installedTimeView.setText(installedTimeTip + installedTime);
		topView.setText(appName);
		permissionList.setAdapter(adapter);
		permissionList
				.setOnItemClickListener(new DetailPermissionsItemClickListener(
						this));
	}

	@Override
	protected void onResume() {
		// Reloaded before the base onResume so state changes made here or elsewhere appear on
		// return.
		permissionRecords = DatabaseManager.getRecordsByPackage(packageName);
		adapter.notifyDataSetChanged();
		Log.d("DetailPermissions", "DetailPermissionsActivity onResume");
		super.onResume();

	}

	/**
	 * 返回键实现页面关闭
	 * @param view
	 */
	public void onClick2(View view) {
		finish();
	}

}
