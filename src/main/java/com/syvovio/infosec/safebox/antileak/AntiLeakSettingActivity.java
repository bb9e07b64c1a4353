/*
 * Settings menu of the anti-leak section. Changing the login credential opens whichever login
 * screen matches the stored method, in mode 2, to check the old value first. Setting the question
 * opens the question screen in mode 2. Each opening path finishes this screen.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.syvovio.infosec.safebox.R;

public class AntiLeakSettingActivity extends Activity {
	private SharedPreferences preferences;

	public void PasswordModOnClick(View view) {
		// The preferences are fetched again on every click, so the flags reflect the latest saved
		// login method.
		preferences = getSharedPreferences("antileak", Context.MODE_PRIVATE);

		// Password takes priority when both flags are set.
		if (preferences.getBoolean("password_login", false)) {
			Intent intent = new Intent(this, AntiLeakPasswordLoginActivity.class);
			intent.putExtra("activity_type", 2);
			this.startActivity(intent);
			this.finish();
		}
		else if (preferences.getBoolean("pattern_login", false)) {
			Intent intent = new Intent(this, AntiLeakPatternLoginActivity.class);
			intent.putExtra("activity_type", 2);
			this.startActivity(intent);
			this.finish();
		}
		else
		{
			// With neither flag set, only a debug log is written; no screen opens and this one
			// stays.
			Log.d("AntiLeakSettingActivity", "preferences error");
		}
	}

	public void QuestionSettingOnClick(View view) {
		// Mode 2 makes the question screen show the spinner for choosing a question.
		Intent intent = new Intent(this, AntiLeakQuestionActivity.class);
		intent.putExtra("activity_type", 2);
		this.startActivity(intent);
		this.finish();
	}

	public void ReturnOnClick(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antileak_setting);


	}

}
