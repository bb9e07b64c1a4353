package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

/**
 * 应用锁的解锁界面：按登录方式画出图案或输入密码后通过 WatchDogService 放行该应用
 */
public class LockScreenActivity extends Activity {
	String lockSecret;
	WatchDogInterface appUnlocker;
	String packageName;
	SudokuView patternView;
	EditText passwordInput;
	private LockScreenServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_screen);
		packageName = getIntent().getStringExtra("packname");
		SharedPreferences prefs = getSharedPreferences("antileak", Context.MODE_PRIVATE);
		boolean passwordLogin = prefs.getBoolean("password_login", false);
		lockSecret = prefs.getString(passwordLogin ? "password" : "pattern", "");
		patternView = (SudokuView) findViewById(R.id.sudoko);
		patternView.setOnLockFinishListener(new LockScreenFinishListener(this));
		if (passwordLogin) {
			((TextView) findViewById(R.id.title)).setText(R.string.password_enter);
			patternView.setVisibility(View.GONE);
			passwordInput = (EditText) findViewById(R.id.password_enter);
			passwordInput.setVisibility(View.VISIBLE);
			View sureButton = findViewById(R.id.sure);
			sureButton.setVisibility(View.VISIBLE);
			sureButton.setOnClickListener(new LockScreenFinishListener(this));
		}
		connection = new LockScreenServiceConnection(this);
		bindService(new Intent(this, WatchDogService.class), connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(connection);
	}
}
