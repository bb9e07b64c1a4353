package com.syvovio.infosec.safebox.antileak;

import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class LockScreenFinishListener implements PatternCallback {
	final LockScreenActivity activity;
	
	LockScreenFinishListener(LockScreenActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPatternComplete(StringBuilder pattern) {
		// The pattern must equal lockSecret exactly. On a match the package is reported, RESULT_OK
		// is returned and the screen closes. Otherwise the view shows an error and a toast.
		if (pattern.toString().equals(activity.lockSecret)) {
			// This relies on the service connection having already set appUnlocker.
			activity.appUnlocker.notifyPath(activity.packageName);
			activity.setResult(-1);
			activity.finish();
		} else {
		    activity.patternView.showError();
		    Toast.makeText(activity.getApplicationContext(), 
		            R.string.pattern_error, Toast.LENGTH_SHORT).show();
		}
	}
}
