/*
 * Lists permissions through a PermissionListAdapter. While the "switch" flag in the "permSwitch"
 * preferences is false, it also shows a hint layout offering to turn permission control on.
 * onResume rereads the flag each time, so a change made in PermissionSwitcherActivity takes effect
 * on return. The switch button enables control through DaemonController, stores the flag and hides
 * the hint; other buttons open the all-apps screen or the switch settings.
 */
package com.syvovio.infosec.safebox.permissinUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.service.DaemonController;

/**
 * 当该界面出现的时候
 * 如果权限管理没有开启，则会出现
 * 警告信息框提示，点击立即开启，则开启 权限管理，
 * 不再出现上面的警告信息框，权限获取相关的数据，
 * 而后显示在下部的权限列表， 
 * 点击列表项， 到对应的详细应用信息界面，
 */

public class PermissionToAppsActivity extends Activity {

	int grayColor = R.color.gray_20trans;
	int whiteColor = R.color.white_20trans;
	int blueColor = R.color.blue_100trans;
	private int greenColor = R.color.green;
	String logTag = "PermissionToAppsActivity";

	private RelativeLayout hintLayout;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private ListView listView;
	private PermissionListAdapter adapter;
	private String appCountUnit;

	boolean switchOn;
	protected String[] permissionKeys;
	protected String[] permissionLabels;

	private void showStartToast() {
		Toast.makeText(this, getResources().getString(R.string.start_perm),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * 所有应用权限的点击，页面跳转
	 * 
	 * @param view
	 */
	public void onAppBtnClicked(View view) {
		startActivity(new Intent(this, AppToPermissionsActivity.class));
	}

	public void onClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permisson_to_app);
		permissionLabels = getResources().getStringArray(
				R.array.permission_label);
		permissionKeys = DaemonController.getPermissionKeys();
		appCountUnit = getResources().getString(R.string.app_count_unit_single);
		hintLayout = (RelativeLayout) findViewById(R.id.layout2);
		prefs = getSharedPreferences("permSwitch", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		switchOn = prefs.getBoolean("switch", false);// 从SharedPreferences中获取Switch的状态。
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new PermissionListAdapter(this, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Field initializers run when the object is built, before onCreate, so this listener already
	 * exists when onCreate attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PermissionItemClickListener(
			this);

	@Override
	protected void onResume() {
		super.onResume();
		// Rereading here, instead of keeping the value from onCreate, picks up changes saved by
		// other screens.
		switchOn = prefs.getBoolean("switch", false);
		if (!switchOn) { // 根据权限的开启状态来进行提示框的显示，开启权限管理，则提示框消失，否则重现。
			hintLayout.setVisibility(View.VISIBLE);
		} else
			hintLayout.setVisibility(View.GONE);
		Log.d(logTag, "onResume() b = " + switchOn);
		adapter.notifyDataSetChanged();
	}

	/*
	 * 开启权限管理，存储开启状态并隐藏提示框。
	 */
	public void onSwitchBtnClick(View view) {
		showStartToast();
		DaemonController.setPermissionControl(true, this);
		// commit writes synchronously, so the next onResume reads true and keeps the hint hidden.
		prefsEditor.putBoolean("switch", true);
		prefsEditor.commit();
		hintLayout.setVisibility(View.GONE);
		switchOn = true;
		// Sets the same listener instance that onCreate already attached.
		listView.setOnItemClickListener(itemClickListener);
		DaemonController.setSwitchState(this, true);
	}

	/**
	 *权限管理设置
	 */
	public void settingClicked(View view) {
		startActivity(new Intent(
				this,
				com.syvovio.infosec.safebox.permissinUi.PermissionSwitcherActivity.class));// 此处为Switch的按钮操作。
	}

}
