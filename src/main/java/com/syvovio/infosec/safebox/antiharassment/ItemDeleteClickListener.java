/*
 * Handles a tap on a blackList row's delete icon by showing a warning dialog that asks the user to
 * confirm. The positive button passes this listener and the row position to a
 * ConfirmDeleteClickListener, which performs the removal. The negative button has no listener and
 * only dismisses the dialog.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.app.AlertDialog;
import android.view.View;

import com.syvovio.infosec.safebox.R;

class ItemDeleteClickListener implements View.OnClickListener {

    private final int position;
    final BlockedListAdapter adapter;

    ItemDeleteClickListener(BlockedListAdapter blockedListAdapter,int position) {
        adapter = blockedListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the activity, because an AlertDialog needs an activity window
        // rather than the application context.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle(adapter.activity.getString(R.string.warning));
        builder.setMessage(adapter.activity.getString(R.string.sure_to_delete));
        builder.setPositiveButton(
                adapter.activity.getString(R.string.ok),
                new ConfirmDeleteClickListener(this, position));
        builder.setNegativeButton(
                adapter.activity.getString(R.string.cancel),
                null);
        builder.show();
    }

}
