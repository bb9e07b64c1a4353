/*
 * Security-question screen with two modes. Mode 1 hides the spinner and shows the stored question
 * as text, for answering after a forgotten login. Mode 2 shows a spinner of six preset questions
 * to pick from. In both modes the OK button is handled by AntiLeakAnswerClickListener, which gets
 * this activity and the "antileak" preferences. The spinner uses custom adapter, selection, touch
 * and focus listeners.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;

public class AntiLeakQuestionActivity extends Activity {
	private TextView titleView;
	private TextView hintView;
	private Button sureButton;
	Spinner questionSpinner;
	private ArrayAdapter spinnerAdapter;
	EditText answerInput;

	int activityType = 0;
	/**
	 * Holds the six preset question strings in fixed order; a spinner position indexes into this
	 * list.
	 */
	List questionList = new ArrayList();

	public void ReturnOnClick(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antileak_question);

		titleView = (TextView) findViewById(R.id.title);
		questionSpinner = (Spinner) findViewById(R.id.Spinner_question);
		hintView = (TextView) findViewById(R.id.textview_question_hint);
		answerInput = (EditText) findViewById(R.id.edittext_answer);
		sureButton = (Button) findViewById(R.id.sure);

		SharedPreferences prefs = getSharedPreferences("antileak",
				Context.MODE_PRIVATE);

		// The order of these adds decides which question each spinner position stands for.
		questionList.add(getString(R.string.question_setting_list_1));
		questionList.add(getString(R.string.question_setting_list_2));
		questionList.add(getString(R.string.question_setting_list_3));
		questionList.add(getString(R.string.question_setting_list_4));
		questionList.add(getString(R.string.question_setting_list_5));
		questionList.add(getString(R.string.question_setting_list_6));
		// 创建一个数组适配器
		spinnerAdapter = new AntiLeakSpinnerAdapter(this, this,
				R.layout.spinner_checked_text, questionList);
		// 为适配器指定下拉列表显示风格
		spinnerAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		questionSpinner.setAdapter(spinnerAdapter);
		questionSpinner
				.setOnItemSelectedListener(new AntiLeakSpinnerSelectListener(this));

		questionSpinner.setOnTouchListener(new AntiLeakTouchListener(this));
		questionSpinner
				.setOnFocusChangeListener(new AntiLeakFocusListener(this));

		Intent intent = getIntent();
		activityType = intent.getIntExtra("activity_type", 0);
		switch (activityType) {
		case 1:
			titleView.setText(R.string.question_setting);
			// GONE frees the spinner's space in mode 1, while mode 2 uses INVISIBLE for the hint,
			// so the hint keeps its space.
			questionSpinner.setVisibility(View.GONE);
			hintView.setVisibility(View.VISIBLE);
			String question = prefs.getString("question", "");
			// The char[] overload of setText is given the whole array, so an empty stored question
			// shows empty text.
			char[] questionString = question.toCharArray();// String to char[]
			hintView.setText(questionString, 0, questionString.length);
			break;
		case 2:
			titleView.setText(R.string.question_confirm);
			questionSpinner.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.INVISIBLE);
			break;
		// For any other mode, neither the spinner nor the hint changes visibility.
		default:
			break;
		}

		// The listener shares the same preferences object opened above.
		sureButton.setOnClickListener(new AntiLeakAnswerClickListener(this,prefs));
	}

}
