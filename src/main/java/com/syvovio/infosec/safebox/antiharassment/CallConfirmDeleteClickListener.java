/*
 * Runs when the positive button of the delete dialog is pressed for a whiteList row. It removes
 * the entry's number through the activity's whiteDao, drops the entry from whiteList and makes the
 * adapter redraw.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.content.DialogInterface;

import com.syvovio.infosec.safebox.aresengine.calllog.BlockedNumberEntry;

class CallConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final CallItemDeleteClickListener parent;
    private final int position;

    CallConfirmDeleteClickListener(CallItemDeleteClickListener parent,int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The number is read before the list removal below, because after removal this position
        // holds the next entry or nothing.
        parent.adapter.activity.whiteDao
                .remove(((BlockedNumberEntry) parent.adapter.activity.whiteList.get(
                        position)).getNumber());
        parent.adapter.activity.whiteList.remove(position);
        parent.adapter.notifyDataSetChanged();
    }

}
