/*
 * Handles the confirm button of the security question screen and branches on the activity's type.
 * Type 1 checks the typed answer against the stored one and moves on to the login setting screen.
 * Type 2 saves the chosen question together with a non-empty answer, and any other type just
 * closes the screen. The question and answer are kept in the shared preferences passed in.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class AntiLeakAnswerClickListener implements View.OnClickListener {
	
	final AntiLeakQuestionActivity activity;
	private final SharedPreferences preferences;
	
	AntiLeakAnswerClickListener(AntiLeakQuestionActivity AntiLeakQuestionActivity, SharedPreferences sharedpreferences) {
		this.activity=AntiLeakQuestionActivity;
		this.preferences = sharedpreferences;
	}

	@Override
	public void onClick(View view) {
		
		Intent intent;
		String input = activity.answerInput.getText().toString();
		
		Log.d("AntiLeakPasswordLoginActivity", "activity_type is " + activity.activityType);
		switch (activity.activityType) {
		case 1:
			// 验证答案是否正确
			if (input.equals(preferences.getString("answer", ""))) {
				intent = new Intent(activity.getApplicationContext(), AntiLeakLoginSettingActivity.class);
				intent.putExtra("activity_type", 1);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Toast.makeText(activity.getApplicationContext(), R.string.answer_error, Toast.LENGTH_SHORT).show();
				//清空输入框，重新输入
				activity.answerInput.setText("");
			}
			break;
		case 2:
			// 判断回答的问题能否为空
			if (input.equals("")) {
				Toast.makeText(activity.getApplicationContext(), R.string.answer_null, Toast.LENGTH_SHORT).show();
			} else {
				// 确定问题和答案
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("question",
						activity.questionSpinner.getSelectedItem().toString());
				editor.putString("answer", input);
				Log.d("AntiLeakPasswordLoginActivity", "question is set:"
						+ activity.questionSpinner.getSelectedItem().toString());
				// commit writes synchronously, so the values are on disk before the screen
				// finishes.
				editor.commit();
				Toast.makeText(activity.getApplicationContext(), R.string.question_setting_success,
						Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			break;
		default:
			activity.finish();
			break;
		}
	}
}
