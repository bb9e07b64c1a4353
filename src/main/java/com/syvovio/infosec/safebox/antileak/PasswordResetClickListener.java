/*
 * Clears both password fields of PasswordSettingFragment; nothing is saved or changed in
 * preferences.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;

class PasswordResetClickListener implements View.OnClickListener {
	PasswordResetClickListener(PasswordSettingFragment fragment) {
		this.fragment = fragment;
	}

	final PasswordSettingFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.passwordEdit.setText("");
		fragment.confirmEdit.setText("");
	}
}
