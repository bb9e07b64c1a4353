/*
 * Hosts the list of installed apps. Creating the view inflates the layout and gives the ListView
 * to the hosting activity through its creation callback, so the adapter is attached. Row taps then
 * toggle that row's checkbox.
 */
package com.syvovio.infosec.safebox.software;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

public class SoftwareFragment extends Fragment {

	ListView softwareList;

	public ListView getSoftwareList() {
		return softwareList;
	}

	private OnSoftwareFragmentCreateListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_software, null);
		softwareList = (ListView) view.findViewById(R.id.software);
		
		// softwareList is set before this callback because the activity reads it back through
		// getSoftwareList. A host that does not implement the interface makes view creation throw.
		try {
			listener = (OnSoftwareFragmentCreateListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ "must implement OnSoftwareFragmentCreateListener");
		}
		listener.onSoftwareListCreated(this.softwareList);
		
		softwareList.setOnItemClickListener(new SoftwareItemClickListener(this));
		return view;
	}
}
