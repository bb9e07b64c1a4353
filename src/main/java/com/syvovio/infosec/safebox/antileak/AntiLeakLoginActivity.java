/*
 * Routing screen with no layout of its own. It reads the login flags from the "antileak"
 * preferences and forwards to the password login, the pattern login or the login setup screen.
 * Every branch passes activity_type 1 and finishes this activity, so it does not stay on the back
 * stack.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class AntiLeakLoginActivity extends Activity {
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("antileak", Context.MODE_PRIVATE);

		// The password flag is checked first, so if both flags are set, password login wins. If
		// neither is set, as before any setup, the setup screen opens.
		if (preferences.getBoolean("password_login", false)) {
			Intent intent = new Intent(this, AntiLeakPasswordLoginActivity.class);
			intent.putExtra("activity_type", 1);
			this.startActivity(intent);
			this.finish();
		}
		else if (preferences.getBoolean("pattern_login", false)) {
			Intent intent = new Intent(this, AntiLeakPatternLoginActivity.class);
			intent.putExtra("activity_type", 1);
			this.startActivity(intent);
			this.finish();
		}
		else
		{
			Intent intent = new Intent(this, AntiLeakLoginSettingActivity.class);
			intent.putExtra("activity_type", 1);
			this.startActivity(intent);
			this.finish();
		}

	}

}
