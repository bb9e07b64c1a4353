package com.syvovio.infosec.safebox.scanner;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the capture screen after five minutes without a scan, so the camera is not left on.
 */
final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler();
	private final Runnable finishTask;

	InactivityTimer(final Activity activity) {
		this.activity = activity;
		finishTask = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	/** Starts the five minutes again. */
	void onActivity() {
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	void onPause() {
		handler.removeCallbacks(finishTask);
	}

	void onResume() {
		onActivity();
	}

	void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
