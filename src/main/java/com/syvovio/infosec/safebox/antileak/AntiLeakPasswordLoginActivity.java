/*
 * Password entry screen used for two modes: logging in (activity_type 1) and entering the old
 * password before a change (2). The mode only sets the title, the prompt and whether the
 * forgotten-password link is shown. Checking the typed password is left to
 * PasswordLoginClickListener, which receives this activity and the stored password.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

public class AntiLeakPasswordLoginActivity extends Activity {
	private TextView titleView;
	private TextView passwordView;
	private TextView questionView;
	private Button sureButton;
	EditText passwordInput;
	int activityType = 0;

	/**
	 * With no stored question, only a toast appears. Otherwise the question screen opens in mode 1
	 * and this screen finishes.
	 */
	public void QuestionOnClick(View view) {
		SharedPreferences prefs = getSharedPreferences("antileak",
				Context.MODE_PRIVATE);
		String question = prefs.getString("question", "");

		if (question.equals("")) {
			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.question_null, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			Intent intent = new Intent(this, AntiLeakQuestionActivity.class);
			intent.putExtra("activity_type", 1);
			this.startActivity(intent);
			this.finish();
		}
	}

	public void ReturnOnClick(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antileak_password_login);

		titleView = (TextView) findViewById(R.id.title);
		passwordView = (TextView) findViewById(R.id.password);
		questionView = (TextView) findViewById(R.id.question);
		// setFlags replaces all paint flags with underline alone, rather than adding underline to
		// the existing ones.
		questionView.getPaint()
				.setFlags(Paint.UNDERLINE_TEXT_FLAG);

		Intent intent = getIntent();
		activityType = intent.getIntExtra("activity_type", 0);

		// Any other value, including the default 0, leaves the layout's own texts and link state
		// unchanged.
		switch (activityType) {
		case 1:
			titleView.setText(R.string.login);
			passwordView.setText(R.string.password_enter);
			questionView.setVisibility(View.VISIBLE);
			questionView.setClickable(true);
			break;
		case 2:
			titleView.setText(R.string.password_mod);
			passwordView.setText(R.string.password_enter_old);
			questionView.setVisibility(View.INVISIBLE);
			questionView.setClickable(false);
			break;
		default:
			break;
		}

		sureButton = (Button) findViewById(R.id.sure);
		passwordInput = (EditText) findViewById(R.id.password_enter);
		SharedPreferences prefs = getSharedPreferences("antileak",
				Context.MODE_PRIVATE);
		// The password is read once here; if the key is absent, the listener gets the fallback
		// string.
		String pass = prefs.getString("password", "123");

		sureButton
				.setOnClickListener(new PasswordLoginClickListener(this,pass));
	}

}
