/*
 * Drop-down adapter for the question spinner that builds each row from the activity's question
 * list and tints the selected position blue and the others white.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.List;

class AntiLeakSpinnerAdapter extends ArrayAdapter {
	
	final AntiLeakQuestionActivity activity;
	
	AntiLeakSpinnerAdapter(AntiLeakQuestionActivity AntiLeakQuestionActivity,
			Context context, int resource, List objects) {
		super(context, resource, objects);
		this.activity=AntiLeakQuestionActivity;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so the highlight
		// always matches the current selection.
		View view = View.inflate(getContext(), R.layout.spinner_dropdown_item, null);
		((TextView) view.findViewById(R.id.spinner_item_label)).setText((CharSequence) activity.questionList.get(position));
		
		if (activity.questionSpinner.getSelectedItemPosition() == position) {
			view.setBackgroundColor(activity.getResources().getColor(R.color.blue_20trans));
		} else {
			view.setBackgroundColor(activity.getResources().getColor(R.color.white));
		}
		return view;
	}
}
