/*
 * Saves the trimmed number typed in the settings activity as the helper number and closes the
 * dialog. When the input is blank it shows a toast and leaves the dialog open.
 */
package com.syvovio.infosec.safebox.antitheft;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class SaveHelperNumberClickListener implements View.OnClickListener {

	final SettingDetailActivity activity;

	private final AlertDialog dialog;

	SaveHelperNumberClickListener(SettingDetailActivity settingDetailActivity,
			final AlertDialog dialog) {
		this.activity = settingDetailActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String number = activity.numberInput.getText().toString().trim();
		// The input is trimmed first, so an entry of only spaces counts as blank and is not saved.
		if (number.equals("")) {
			Toast.makeText(activity,
					activity.context.getString(R.string.number_blank),
					Toast.LENGTH_LONG).show();
		} else {
			activity.antitheftManager.setHelperNumber(number);
			dialog.dismiss();
		}
	}
}
