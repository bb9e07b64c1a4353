/*
 * Tapping a row in the audio list flips that row's checkbox and stores the new checked state in
 * the list's FileAdapter at the same position.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syvovio.infosec.safebox.R;

class AudioItemClickListener implements AdapterView.OnItemClickListener
{
	final AudioListFragment fragment;

	AudioItemClickListener(AudioListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.cb);
		// The view is toggled first and its resulting value is what the adapter stores, so the
		// screen and the adapter agree.
		checkbox.setChecked(!checkbox.isChecked());
		FileAdapter adapter = (FileAdapter) this.fragment.listView.getAdapter();
		adapter.setCheckState(position, Boolean.valueOf(checkbox.isChecked()));
	}
}
