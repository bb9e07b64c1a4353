/*
 * Callback the hosting activity implements so ApkFragment can hand over its newly created
 * ListView.
 */
package com.syvovio.infosec.safebox.software;

import android.widget.ListView;

public interface OnApkFragmentCreateListener {
	public void onApkListCreated(ListView listView);
}
