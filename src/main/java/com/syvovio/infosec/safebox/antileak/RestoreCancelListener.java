/*
 * Handles the no answer in the restore dialog. It removes the selected number from the privacy
 * store, deletes its backed-up calls, SMS and private conversations, and reloads the list. Nothing
 * is put back into the system.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnClickListener {
	private final PrivacyBoxManager store;
	 final PrivacyContactFragment fragment;

	 RestoreCancelListener(PrivacyContactFragment fragment, PrivacyBoxManager store) {
		this.fragment = fragment;
		this.store = store;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		store.deleteUser(fragment.selectedNumber);
		store.deleteCallBackups(fragment.selectedNumber);
		store.deleteBackupSms(fragment.selectedNumber);
		store.deleteSmsConversations(fragment.selectedNumber);
		fragment.loadUserList();
	}
}
