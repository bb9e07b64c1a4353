/*
 * Handles the yes answer in the restore dialog. It adds the contact back to the system and
 * restores its call logs and SMS. It then removes the contact, its backups and its private
 * conversations from the privacy store.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.DialogInterface;

class RestoreContactListener implements DialogInterface.OnClickListener {
	private final PrivacyBoxManager store;
	 final PrivacyContactFragment fragment;
	private final int position;

	 RestoreContactListener(PrivacyContactFragment fragment, PrivacyBoxManager store,
			int position) {
		this.fragment = fragment;
		this.store = store;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		store.addSystemContact(fragment.selectedName , fragment.selectedNumber);
		store.restoreCallLogs(fragment.selectedNumber);
		store.restoreSms(fragment.selectedNumber);
		store.deleteUser(fragment.selectedNumber);
		store.deleteCallBackups(fragment.selectedNumber);
		store.deleteBackupSms(fragment.selectedNumber);
		store.deleteSmsConversations(fragment.selectedNumber);
		// position is the row that was pressed when the dialog opened. The row is removed from the
		// fragment's current adapter instead of reloading the list.
		fragment.adapter.removeContact(position);
		fragment.adapter.notifyDataSetChanged();
	}
}
