/*
 * Checks the password typed into the dialog's layout against the stored antitheft password. A
 * match opens the settings detail screen and closes both this activity and the dialog. A blank
 * entry only shows a toast; a wrong entry clears the field and shows a toast.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class VerifyPasswordClickListener implements View.OnClickListener {

	final AntiTheftOnActivity activity;

	private final View view;
	private final AlertDialog dialog;

	VerifyPasswordClickListener(AntiTheftOnActivity activity,
			View view, AlertDialog dialog) {
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The field is looked up in the dialog's own view, passed in at construction, not in the
		// activity's layout.
		EditText passwordInput = (EditText) view.findViewById(R.id.password);
		String password = activity.antitheftManager.getPassword().toString();
		String inputString = passwordInput.getText().toString().trim();
		if (inputString.equals("")) {
			Toast.makeText(activity,
					activity.context.getString(R.string.password_blank),
					Toast.LENGTH_LONG).show();
		} else if (inputString.equals(password)) {
			Intent intent = new Intent(activity.context,
					SettingDetailActivity.class);
			activity.startActivity(intent);
			// Finishing the activity removes it from the back stack, so pressing back on the
			// detail screen does not return to this password prompt.
			activity.finish();
			dialog.dismiss();
		} else {
			passwordInput.setText("");
			Toast.makeText(activity,
					activity.context.getString(R.string.password_wrong),
					Toast.LENGTH_LONG).show();
		}
	}
}
