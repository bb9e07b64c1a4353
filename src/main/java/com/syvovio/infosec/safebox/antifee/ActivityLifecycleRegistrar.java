package com.syvovio.infosec.safebox.antifee;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Drops an Activity's banners when the Activity is destroyed. It registers with each Application
 * once.
 */
class ActivityLifecycleRegistrar implements LifecycleHook, Application.ActivityLifecycleCallbacks {

	private Application application;

	@Override
	public void attach(Application paramApplication) {
		if (application != paramApplication) {
			application = paramApplication;
			paramApplication.registerActivityLifecycleCallbacks(this);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		BannerHandler.removeForActivity(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
