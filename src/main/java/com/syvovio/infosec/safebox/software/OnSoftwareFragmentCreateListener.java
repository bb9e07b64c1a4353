/*
 * Callback the hosting activity implements so SoftwareFragment can hand over its newly created
 * ListView.
 */
package com.syvovio.infosec.safebox.software;

import android.widget.ListView;

public interface OnSoftwareFragmentCreateListener {
	public void onSoftwareListCreated(ListView listView);
}
