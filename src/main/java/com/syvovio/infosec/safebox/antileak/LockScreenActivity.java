package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvovio.infosec.safebox.R;

/**
 * 应用锁的解锁界面：画出登录图案后通过 WatchDogService 放行该应用
 */
public class LockScreenActivity extends Activity {
	String lockSecret;
	WatchDogInterface appUnlocker;
	String packageName;
	SudokuView patternView;
	private LockScreenServiceConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_screen);
		packageName = getIntent().getStringExtra("packname");
		lockSecret = getSharedPreferences("antileak", Context.MODE_PRIVATE).getString("pattern", "");
		patternView = (SudokuView) findViewById(R.id.sudoko);
		patternView.setOnLockFinishListener(new LockScreenFinishListener(this));
		connection = new LockScreenServiceConnection(this);
		bindService(new Intent(this, WatchDogService.class), connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(connection);
	}
}
