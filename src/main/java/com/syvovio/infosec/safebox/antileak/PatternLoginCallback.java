/*
 * Compares a drawn pattern with the saved one. On a match it opens the screen chosen by the
 * activity's activityType. On a mismatch it marks the pattern view as wrong and shows an error
 * toast.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class PatternLoginCallback implements PatternCallback {
	private final String expectedPattern;

	 final AntiLeakPatternLoginActivity activity;

	PatternLoginCallback(AntiLeakPatternLoginActivity activity, String pattern) {
		this.activity = activity;
		expectedPattern = pattern;
	}

	@Override
	public void onPatternComplete(StringBuilder searchResult) {
		// expectedPattern is the saved hash (or an older plain value), so searchResult must encode
		// the pattern the same way it was encoded when saved.
		if (LoginSecret.matches(searchResult.toString(), expectedPattern)) {
			Log.d("AntiLeakPatternLoginActivity", "activity_type is "
					+ activity.activityType);
			Intent intent;
			// With 1 the main anti-leak screen opens; with 2 the login settings screen opens and
			// receives activity_type 2; any other value just closes the login screen.
			switch (activity.activityType) {
			case 1:
				intent = new Intent(activity.getApplicationContext(),
						AntiLeakActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case 2:
				intent = new Intent(activity.getApplicationContext(),
						AntiLeakLoginSettingActivity.class);
				intent.putExtra("activity_type", 2);
				activity.startActivity(intent);
				activity.finish();
				break;
			default:
				activity.finish();
				break;
			}
		} else {
			// The login screen stays open so the user can draw the pattern again.
			activity.sudokuView.showError();
			Toast.makeText(activity.getApplicationContext(),
					R.string.pattern_error, Toast.LENGTH_SHORT).show();
		}
	}
}
