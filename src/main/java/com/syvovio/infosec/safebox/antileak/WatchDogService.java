/*
 * Service that watches for locked apps. On creation it registers a content observer on the
 * app-lock URI and a time-tick receiver, loads the locked-app list through AppListLoader, and
 * prepares an intent that opens LockScreenActivity. It then starts a WatchDogThread that is given
 * this service. Bound clients get a WatchDogBinder, and onDestroy clears running and unregisters
 * the observer and the receiver.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.syvovio.infosec.safebox.antitheft.MyWatchdogServiceReceiver;

import java.util.ArrayList;
import java.util.List;

public class WatchDogService extends Service
{
	/** WatchDog后台运行标识 **/
	boolean running;

	/** 监视的路径列表 **/
	List watchedPaths;

	/** 屏幕锁的IBinder **/
	private WatchDogBinder binder;

	/** 应用锁管理器 **/
	AppListLoader lockManager;

	/** 锁定的应用程序 **/
	List lockedApps;

	/** Activity管理器 **/
	ActivityManager activityManager;

	/** 启动锁屏界面的Intent **/
	Intent lockIntent;

	/** 屏幕锁管理器 **/
	KeyguardManager keyguardManager;

	/** 锁定应用列表的内容观察者，onDestroy 时注销 **/
	private LockAppsObserver lockAppsObserver;

	/** 时间更新广播接收者，onDestroy 时注销 **/
	private MyWatchdogServiceReceiver receiver;

	@Override
	public IBinder onBind(Intent paramIntent)
	{
		return binder;
	}

	public void addWatchedPath(String paramString)
	{
		// watchedPaths is created in onCreate, so calling this earlier throws.
		watchedPaths.add(paramString);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		System.out.println("start watchdogservice!");

		// 监听内容改变
		lockAppsObserver = new LockAppsObserver(this, new Handler());
		// Passing true also delivers changes to URIs below this one.
		getContentResolver().registerContentObserver(
				Uri.parse("content://cn.test.applockprovider"), true,
				lockAppsObserver);

		// 注册时间更新广播
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		// ACTION_TIME_TICK arrives once a minute and only to receivers registered in code, which
		// is why it is registered here rather than in the manifest.
		filter.setPriority(Integer.MAX_VALUE);
		receiver = new MyWatchdogServiceReceiver();
		registerReceiver(receiver, filter);

		lockManager = new AppListLoader(this);
		binder = new WatchDogBinder(this);
		watchedPaths = new ArrayList();
		running = true;

		// 指向要启动的Activity
		lockIntent = new Intent(this, LockScreenActivity.class);
		// A service has no task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The locked-app list is loaded once here; only the observer registered above can prompt a
		// later reload.
		lockedApps = lockManager.loadLockedApps();
		
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		WatchDogThread watchDogThread = new WatchDogThread(this);
		// The thread starts last, after every field it may read, including running, has been set.
		watchDogThread.start();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		running = false;
		// Both unregister calls depend on onCreate having registered the same objects; otherwise
		// unregisterReceiver throws.
		getContentResolver().unregisterContentObserver(lockAppsObserver);
		unregisterReceiver(receiver);
	}
}
