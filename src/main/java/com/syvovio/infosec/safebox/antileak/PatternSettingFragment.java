/*
 * Screen for setting an unlock pattern. onCreateView inflates the layout, opens the "antileak"
 * preferences and gives the pattern grid a PatternLockFinishListener. That listener drives the
 * enter-and-confirm steps through this fragment's fields and calls savePattern when both entries
 * agree.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

public class PatternSettingFragment extends Fragment {
	TextView titleView;

	private SharedPreferences prefs;
	int loginType = 0;
	SudokuView sudokuView = null;

	/**
	 * Two-step state: false with a null firstPattern means waiting for the first entry; true means
	 * firstPattern holds the entry to confirm.
	 */
	boolean confirmPending = false;
	String firstPattern = null;
	
	/**
	 * The pattern is stored as LoginSecret.hash output. The flags are the reverse of
	 * PasswordSettingFragment.savePassword, so only the most recently saved method is marked
	 * active.
	 */
	final void savePattern(String pattern) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pattern", LoginSecret.hash(pattern));
		editor.putBoolean("pattern_login", true);
		editor.putBoolean("password_login", false);
		editor.commit();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_pattern_login_setting, null);
        prefs = getActivity().getSharedPreferences("antileak", Context.MODE_PRIVATE);
        titleView = (TextView)rootView.findViewById(R.id.textview);
    // The id is spelled "sudoko" as in the layout resource.
    sudokuView = (SudokuView)rootView.findViewById(R.id.sudoko);
    sudokuView.setOnLockFinishListener(new PatternLockFinishListener(this));
		return rootView;
	}
	
	
}
