/*
 * Builds the long-press menu for the privacy contact list by giving the fragment a fresh user list
 * from its store.
 */
package com.syvovio.infosec.safebox.antileak;

import android.view.ContextMenu;
import android.view.View;

class ContactContextMenuListener implements View.OnCreateContextMenuListener {
	 final PrivacyContactFragment fragment;

	 ContactContextMenuListener(PrivacyContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View v,ContextMenu.ContextMenuInfo menuInfo) {

	    // This list must be in the same order as the adapter's list, which also comes from
	    // store.getUsers(), because the pressed position is used as an index into it.
	    fragment.createContextMenu(fragment.store.getUsers(), menuInfo, contextMenu);
	}
}
