/*
 * Drives two-step pattern setup on PatternSettingFragment. The first completed pattern is kept and
 * the title asks for it again. A matching second pattern is saved and the screen routes by
 * activity type, while a mismatch returns to the first step. All step state lives in the
 * fragment's confirmPending and firstPattern fields.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Intent;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class PatternLockFinishListener implements PatternCallback {
    PatternLockFinishListener(PatternSettingFragment fragment) {
		this.fragment = fragment;
	}
	final PatternSettingFragment fragment;
	@Override
	public void onPatternComplete(StringBuilder sb) {
		String pattern = sb.toString();

		// An empty pattern is ignored and leaves the current step unchanged.
		if (pattern.equals(""))
			return;
		
		if (!fragment.confirmPending) {
			fragment.titleView.setText(R.string.pattern_confirm);
			
			fragment.confirmPending = true;
			fragment.firstPattern = pattern;
			// The grid is reset so the confirmation starts from a blank board.
			fragment.sudokuView.reset();
		} else {
			// For example, a first pattern "1235" followed by "1235" saves, while "1236" shows an
			// error and restarts from step one.
			if (pattern.equals(fragment.firstPattern)) {
				fragment.savePattern(pattern);
				fragment.loginType = ((AntiLeakLoginSettingActivity) fragment.getActivity()).getActivityType();
	
				// Type 1 opens AntiLeakActivity, type 2 shows a changed-pattern message, and every
				// branch finishes the settings activity.
				switch (fragment.loginType) {
				case 1:
					Intent intent = new Intent(fragment.getActivity(),
							AntiLeakActivity.class);
					fragment.startActivity(intent);
					fragment.getActivity().finish();
					break;
				case 2:
					Toast.makeText(
							fragment.getActivity(),
							R.string.pattern_mod_success, Toast.LENGTH_SHORT)
							.show();
					fragment.getActivity().finish();
					break;
				default:
					fragment.getActivity().finish();
					break;
				}
			} else {
				fragment.titleView.setText(R.string.pattern_enter);
				Toast.makeText(fragment.getActivity(),R.string.pattern_error, Toast.LENGTH_SHORT).show();
				fragment.confirmPending = false;
				fragment.firstPattern = null;
				fragment.sudokuView.reset();
			}
		}
	}
}
