/*
 * Screen shown while anti-theft is off: it can close, open RetrievePhoneActivity, or start setup.
 * Setup reads the "antiTheft" preferences. If a password was saved, it sets isFirstSet to true and
 * opens AntiTheftOnActivity; otherwise it opens SettingWizardActivity. In both cases this screen
 * finishes.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.syvovio.infosec.safebox.R;

public class AntiTheftOffActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antitheftoff);
	}

	public void returnOnClick(View v) {
		finish();
	}

	public void retrievePhoneOnClick(View v) {
		Log.v("AntiTheftOffActivity", "RetrievePhoneOnClick");
		Intent intent = new Intent(this, RetrievePhoneActivity.class);
		startActivity(intent);
	}

	public void settingWizardOnClick(View v) {
		Log.v("AntiTheftOffActivity", "SettingWizardOnClick");
		SharedPreferences sp = this.getSharedPreferences("antiTheft", MODE_PRIVATE);
		// A missing key reads as false, so a first run goes to the setup wizard.
		boolean isPasswordSaved = sp.getBoolean("isPasswordSaved", false);

		if (isPasswordSaved) {
			SharedPreferences.Editor editor = this.getSharedPreferences("antiTheft", MODE_PRIVATE).edit();
			editor.putBoolean("isFirstSet", true);
			// commit writes synchronously, so the flag is stored before AntiTheftOnActivity
			// starts.
			editor.commit();

			Intent isPasswordSaved_intent = new Intent(this, AntiTheftOnActivity.class);
			startActivity(isPasswordSaved_intent);
			this.finish();
		} else {
			Intent intent = new Intent(this, SettingWizardActivity.class);
			startActivity(intent);
			this.finish();
		}
	}
}
