/*
 * Sends the scanned text in activity.resultText to the URL check manager on a background thread,
 * and opens it with ACTION_VIEW only when the check result equals 0.
 */
package com.syvovio.infosec.safebox.scanner;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import pelmelix.common.module.urlcheck.UrlCheckResult;

class UrlCheckRunnable implements Runnable{
	final CaptureActivity activity;
	
	UrlCheckRunnable(CaptureActivity a)
	{
		activity = a;
	}
	@Override
	public void run() {
		UrlCheckResult result = activity.urlCheckManager.checkUrl(activity.resultText);
		Log.d(CaptureActivity.TAG, "result ="+result.result);
		// Any result other than 0 only logs the value and opens nothing.
		if(result.result == 0)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.resultText));
			activity.startActivity(intent);
		}
	}
}
