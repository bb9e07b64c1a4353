package com.syvovio.infosec.safebox.antileak;

import android.view.ContextMenu;
import android.view.View;

class SmsContextMenuListener implements View.OnCreateContextMenuListener {
	 final PrivacySmsFragment fragment;

	 SmsContextMenuListener(PrivacySmsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// A fresh getSmsConversations() is passed; it must match the adapter order so the pressed position
		// maps to the right entry.
		fragment.createContextMenu(fragment.smsStore.getSmsConversations(), menuInfo, contextMenu);
	}

}
