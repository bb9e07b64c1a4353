/*
 * Lets the user set a password or a pattern, shown as two tabs over one content area. Each tab's
 * fragment is created on first selection and afterwards only hidden or shown, so it is never
 * recreated while the activity lives. The activity_type from the launching intent is kept and
 * exposed through getActivityType.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.syvovio.infosec.safebox.R;

public class AntiLeakLoginSettingActivity extends Activity {
	private LinearLayout patternTab;
	private LinearLayout passwordTab;
	private PatternSettingFragment patternFragment;
	private PasswordSettingFragment passwordFragment;
	private FragmentManager fragmentManager;

	/**
	 * Stays 0 when the launching intent carries no activity_type extra.
	 */
	private int activityType = 0;

	/**
	 * Show tab by index.
	 *
	 * @param index
	 */
	private void showTab(int index) {
		// Every fragment that exists is hidden first, so after commit only the selected one is
		// visible.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// clear UI
		if (patternFragment != null) {
			transaction.hide(patternFragment);
		}
		if (passwordFragment != null) {
			transaction.hide(passwordFragment);
		}
		// Index 0 selects the password tab and 1 the pattern tab. Any other value hides both
		// fragments and changes no tab selection.
		switch (index) {
			case 0:
				passwordTab.setSelected(true);
				patternTab.setSelected(false);
				if (passwordFragment == null) {
					passwordFragment = new PasswordSettingFragment();
					// The tag is what initViews looks up after recreation; it must match the
					// string used there.
					transaction.add(R.id.content, passwordFragment, "password_setting");
				} else {
					transaction.show(passwordFragment);
				}
				break;
			case 1:
				patternTab.setSelected(true);
				passwordTab.setSelected(false);
				if (patternFragment == null) {
					patternFragment = new PatternSettingFragment();
					transaction.add(R.id.content, patternFragment, "pattern_setting");
				} else {
					transaction.show(patternFragment);
				}
				break;
			default:
				break;
		}
		transaction.commit();
	}

	private void initViews() {
		patternTab = (LinearLayout) findViewById(R.id.pattern_tab);
		passwordTab = (LinearLayout) findViewById(R.id.password_tab);
		fragmentManager = getFragmentManager();
		// After a configuration change the fragment manager restores fragments added earlier.
		// Finding them by tag reuses them instead of adding second copies that would stack in the
		// same container.
		passwordFragment = (PasswordSettingFragment) fragmentManager.findFragmentByTag("password_setting");
		patternFragment = (PatternSettingFragment) fragmentManager.findFragmentByTag("pattern_setting");
		// The password tab is shown first by default.
		showTab(0);
	}

	/**
	 * The click event of password_tab button.
	 *
	 * @param view
	 */
	public void PasswordTabOnClick(View view) {
		showTab(0);
	}

	/**
	 * The click event of pattern_tab button.
	 *
	 * @param view
	 */
	public void PatternTabOnClick(View view) {
		showTab(1);
	}


	public void ReturnOnClick(View view) {
		Log.d("AntiLeakLoginActivity","ReturnOnClick");
		finish();
	}

	/**
	 * Returns the mode read from the launching intent, 0 if none was given.
	 */
	public int getActivityType() {
		return activityType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antileak_login_setting);

		Intent intent = getIntent();
		// AntiLeakLoginActivity launches this screen with 1.
		activityType = intent.getIntExtra("activity_type", 0);

		initViews();
	}


}
