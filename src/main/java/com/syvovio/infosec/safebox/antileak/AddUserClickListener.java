/*
 * Passes a click on the add-user button to the fragment, which then opens the add-mode dialog.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.View;

class AddUserClickListener implements View.OnClickListener {
	 final PrivacyContactFragment fragment;

	 AddUserClickListener(PrivacyContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	    fragment.onAddUserClick();
	}
}
