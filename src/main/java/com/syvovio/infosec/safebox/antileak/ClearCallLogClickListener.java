/*
 * On a tap, clears every call backup in the privacy box and then has the fragment reload its call
 * log, so the list matches the cleared store.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;

class ClearCallLogClickListener implements View.OnClickListener {
	ClearCallLogClickListener(PrivacyCallLogFragment fragment) {
		this.fragment = fragment;
	}

	final PrivacyCallLogFragment fragment;

	@Override
	public void onClick(View v) {
		new PrivacyBoxManager(fragment.getActivity()).clearCallBackups();
		fragment.loadCallLog();
	}
}
