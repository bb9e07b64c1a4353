/*
 * Validates the password typed twice in PasswordSettingFragment, saves its hash when both entries
 * agree, and then routes by the host activity's type. Every rejection clears both fields so the
 * form starts over.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

	class PasswordConfirmClickListener implements View.OnClickListener {
		PasswordConfirmClickListener(PasswordSettingFragment fragment) {
			this.fragment = fragment;
		}

		final PasswordSettingFragment fragment;
		@Override
		public void onClick(View v) {
			String password = fragment.passwordEdit.getText().toString();
			String confirmPassword = fragment.confirmEdit.getText().toString();

			// The length must be 6 to 12 characters inclusive: 5 characters is rejected, 6 and 12
			// pass, and 13 is rejected. This check runs before the match check, so a matching but
			// short pair still fails here.
			if (password.length() < 6 || password.length() > 12) {
				Toast.makeText(
						fragment.getActivity(),
						fragment.getActivity().getString(
								R.string.password_invalid), Toast.LENGTH_SHORT)
						.show();
				fragment.passwordEdit.setText("");
				fragment.confirmEdit.setText("");
				return;
			}

			if (password.equals(confirmPassword)) {
				// Both strings are equal at this point, so saving confirmPassword stores the same
				// value as password.
				fragment.savePassword(confirmPassword);
				 fragment.loginType = ((AntiLeakLoginSettingActivity) fragment.getActivity()).getActivityType();
				// Type 1 shows success and opens AntiLeakActivity, type 2 shows a changed-password
				// message and closes, and any other value only closes. Every branch finishes the
				// settings activity.
				switch (fragment.loginType) {
				case 1:
					Toast.makeText(
							fragment.getActivity(),
							R.string.password_success, Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent(fragment.getActivity(),
							AntiLeakActivity.class);
					fragment.startActivity(intent);
					fragment.getActivity().finish();
					break;
				case 2:
					Toast.makeText(
							fragment.getActivity(),
							R.string.password_mod_success, Toast.LENGTH_SHORT)
							.show();
					fragment.getActivity().finish();
					break;
				default:
					fragment.getActivity().finish();
					break;
				}
			} else {
				Toast.makeText(fragment.getActivity(),
						R.string.password_confirm_error,
						Toast.LENGTH_SHORT).show();
				fragment.passwordEdit.setText("");
				fragment.confirmEdit.setText("");
			}
		}
	}
