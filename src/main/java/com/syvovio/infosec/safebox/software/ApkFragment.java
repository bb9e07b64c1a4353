/*
 * Hosts the list of backed-up APK files. Creating the view inflates the layout and hands its
 * ListView to the hosting activity, which attaches its adapter. Row taps then toggle that row's
 * checkbox.
 */
package com.syvovio.infosec.safebox.software;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;

public class ApkFragment extends Fragment {

	ListView apkList;

	public ListView getApkList() {
		return apkList;
	}

	private OnApkFragmentCreateListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_apk, null);
		apkList = (ListView) view.findViewById(R.id.apk);
		
		// apkList is assigned before this callback because the activity reads it back through
		// getApkList. A host that does not implement OnApkFragmentCreateListener makes view
		// creation throw.
		try {
			listener = (OnApkFragmentCreateListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ "must implement OnApkFragmentCreateListener");
		}
		listener.onApkListCreated(this.apkList);
		
		apkList.setOnItemClickListener(new ApkItemClickListener(this));
		return view;
	}
}
