/*
 * Checks a new password against its confirmation and stores it through the activity's antitheft
 * manager. The checks run in a fixed order: blank, then length, then match. The first failure
 * shows a toast and leaves the dialog open; only full success saves and dismisses.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class SavePasswordClickListener implements View.OnClickListener {

	final SettingDetailActivity activity;

	private final AlertDialog dialog;
	private final EditText passwordInput;
	private final EditText confirmInput;

	SavePasswordClickListener(SettingDetailActivity settingDetailActivity,
			final EditText passwordInput, final EditText confirmInput,
			final AlertDialog dialog) {
		this.activity = settingDetailActivity;
		this.passwordInput = passwordInput;
		this.confirmInput = confirmInput;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String password = passwordInput.getText().toString().trim();
		String confirm = confirmInput.getText().toString().trim();
		if (password.equals("") || confirm.equals("")) {
			Toast.makeText(activity,
					activity.context.getString(R.string.password_blank),
					Toast.LENGTH_LONG).show();
		} else if (password.length() < 6 || password.length() > 12) {
			// Only the password's trimmed length is checked here, and it must be 6 to 12
			// characters inclusive. A 5-character entry lands here; the confirmation is tested
			// only by the match step next.
			Toast.makeText(activity,
					activity.context.getString(R.string.input_error),
					Toast.LENGTH_LONG).show();
		} else if (!password.equals(confirm)) {
			// Both fields are wiped on a mismatch, so the user retypes them together.
			passwordInput.setText("");
			confirmInput.setText("");
			Toast.makeText(activity,
					activity.context.getString(R.string.password_confirm_error),
					Toast.LENGTH_LONG).show();
		} else {
			activity.antitheftManager.setPassword(password);
			dialog.dismiss();
		}
	}
}
