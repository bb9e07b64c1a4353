/*
 * Saves a number typed into the manual-entry dialog as a privacy contact. An empty number only
 * shows a toast and leaves the dialog open. Otherwise the user is added, its SMS and call logs are
 * backed up, the system copies and the contact are deleted, the list reloads, and the dialog
 * closes.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class WhiteListOkListener implements View.OnClickListener {
	private final PrivacyBoxManager store;
	 final PrivacyContactFragment fragment;
	private final AlertDialog dialog;

	 WhiteListOkListener(PrivacyContactFragment fragment, PrivacyBoxManager store,
			AlertDialog dialog) {
		this.fragment = fragment;
		this.store = store;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Both inputs are trimmed, so a number made only of spaces counts as empty. The name may
		// be empty.
		String name = fragment.whiteNameInput.getText().toString().trim();
		String number = fragment.whiteNumberInput.getText().toString().trim();
		if (TextUtils.isEmpty(number)) {
			Toast.makeText(fragment.getActivity(),
					R.string.whitelist_cant_be_empty, Toast.LENGTH_SHORT)
					.show();
		} else {
			store.addUser(name, number);
			// These calls use the fragment's store, which the loadUserList call below replaces
			// with a new one.
			fragment.store.writeSmsConversations(number);
			fragment.store.backupSms(number);
			fragment.store.backupCallLogs(number,
					fragment.store.getUserName(number));
			fragment.store.deleteSystemSms(number);
			fragment.store.deleteSystemCallLogs(number);
			fragment.store.deleteSystemContact(name, number);
			fragment.loadUserList();
			dialog.dismiss();
		}
	}
}
