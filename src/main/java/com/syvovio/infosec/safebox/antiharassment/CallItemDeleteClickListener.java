/*
 * Handles a tap on a whiteList row's delete icon by showing a warning dialog that asks for
 * confirmation. Only the positive button acts: it passes the row position on to a
 * CallConfirmDeleteClickListener. The negative button has no listener and only dismisses the
 * dialog.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.app.AlertDialog;
import android.view.View;

import com.syvovio.infosec.safebox.R;

class CallItemDeleteClickListener implements View.OnClickListener {
    final CallBlockedListAdapter adapter;
    private final int position;

    CallItemDeleteClickListener(CallBlockedListAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The builder uses the activity, not the application context, because an AlertDialog needs
        // an activity window to show in.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle(adapter.activity.getString(R.string.warning));
        builder.setMessage(adapter.activity.getString(R.string.sure_to_delete));
        builder.setPositiveButton(
                adapter.activity.getString(R.string.ok),
                new CallConfirmDeleteClickListener(this,position));
        builder.setNegativeButton(
                adapter.activity.getString(R.string.cancel), null);
        builder.show();
    }

}
