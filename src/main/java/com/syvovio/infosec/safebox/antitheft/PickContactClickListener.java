package com.syvovio.infosec.safebox.antitheft;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

// Picks the new helper number from the contacts; onActivityResult fills the number field
class PickContactClickListener implements View.OnClickListener {

	final SettingDetailActivity activity;

	PickContactClickListener(SettingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		activity.startActivityForResult(intent, 1);
	}
}
