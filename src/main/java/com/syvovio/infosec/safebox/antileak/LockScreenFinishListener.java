package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class LockScreenFinishListener implements PatternCallback, View.OnClickListener {
	final LockScreenActivity activity;
	
	LockScreenFinishListener(LockScreenActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPatternComplete(StringBuilder pattern) {
		// The pattern must match lockSecret by LoginSecret.matches. On a match the package is reported,
		// RESULT_OK is returned and the screen closes. Otherwise the view shows an error and a toast.
		if (LoginSecret.matches(pattern.toString(), activity.lockSecret)) {
			unlock();
		} else {
		    activity.patternView.showError();
		    Toast.makeText(activity.getApplicationContext(), 
		            R.string.pattern_error, Toast.LENGTH_SHORT).show();
		}
	}

	/** 密码登录时的确定按钮：输入与 lockSecret 相符才放行，否则提示密码错误 */
	@Override
	public void onClick(View view) {
		if (LoginSecret.matches(activity.passwordInput.getText().toString(), activity.lockSecret)) {
			unlock();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					R.string.password_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void unlock() {
		// This relies on the service connection having already set appUnlocker.
		activity.appUnlocker.notifyPath(activity.packageName);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
