/*
 * Checks the typed password against the value handed in by the login activity and routes by that
 * activity's activityType. A wrong entry only clears the field, with no limit on attempts.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

	class PasswordLoginClickListener implements View.OnClickListener {
		PasswordLoginClickListener(AntiLeakPasswordLoginActivity activity,
				String password) {
			super();
			this.activity = activity;
			this.password = password;
		}

		final AntiLeakPasswordLoginActivity activity;
		/**
		 * LoginSecret.matches decides equality between the typed text and this value, so it must
		 * be in whatever form that method expects.
		 */
		private final String password;

		@Override
		public void onClick(View v) {

			if (LoginSecret.matches(activity.passwordInput.getText().toString(), password)) {
				Intent intent;
				Log.d("AntiLeakPasswordLoginActivity", "activity_type is "
						+ activity.activityType);
				// Type 1 opens AntiLeakActivity, type 2 opens AntiLeakLoginSettingActivity with
				// activity_type 2 as an extra, and any other value just closes. Each branch
				// finishes this activity, so Back does not return to the login screen.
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
				Toast.makeText(activity.getApplicationContext(),
						R.string.password_error, Toast.LENGTH_SHORT).show();
				activity.passwordInput.setText("");
			}
		}
	}
