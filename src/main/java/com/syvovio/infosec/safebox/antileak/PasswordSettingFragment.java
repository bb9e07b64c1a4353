/*
 * Screen for setting a text password. onCreateView inflates the form, opens the private "antileak"
 * preferences and attaches the confirm and reset listeners, which read and clear the two edit
 * fields directly. The confirm listener calls savePassword to store the result.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.syvovio.infosec.safebox.R;

public class PasswordSettingFragment extends Fragment {
	/**
	 * Package-private so the confirm and reset listeners can read and clear the fields.
	 */
	EditText passwordEdit;
	EditText confirmEdit;

	private Button sureButton;
	private Button resetButton;
   
	private SharedPreferences prefs;
	/**
	 * Filled by the confirm listener from the activity's type just before it routes; the initial 0
	 * falls into its default branch.
	 */
	int loginType = 0;
	
	/**
	 * The password is stored as LoginSecret.hash output, not as typed. The flags are switched so
	 * password login is on and pattern login is off. commit writes synchronously, so the values
	 * are saved before the next screen starts. prefs is set in onCreateView, so this method must
	 * only run after the view exists.
	 */
	final void savePassword(String password) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("password", LoginSecret.hash(password));
		editor.putBoolean("password_login", true);
		editor.putBoolean("pattern_login", false);
		editor.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_password_login_setting,
				null);
		 passwordEdit = (EditText) rootView.findViewById(R.id.edittext_password); 
		 confirmEdit = (EditText)rootView.findViewById(R.id.edittext_confirm);
		 sureButton = (Button) rootView.findViewById(R.id.button_sure);
		 resetButton = (Button) rootView.findViewById(R.id.button_reset);
		 prefs = getActivity().getSharedPreferences("antileak", Context.MODE_PRIVATE);
	     sureButton
		 .setOnClickListener(new PasswordConfirmClickListener(this));
		 resetButton
		 .setOnClickListener(new PasswordResetClickListener(this));
		return rootView;
	}
}
