/*
 * Confirms deletion of a blackList row. It removes the entry's number through the activity's
 * blackDao, then removes the entry from blackList and asks the adapter to redraw.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.content.DialogInterface;

import com.syvovio.infosec.safebox.aresengine.calllog.BlockedNumberEntry;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    private final int position;
    final ItemDeleteClickListener parent;

    ConfirmDeleteClickListener(ItemDeleteClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The number has to be read before blackList.remove, because that call shifts later
        // entries into this position.
        parent.adapter.activity.blackDao.remove(
                ((BlockedNumberEntry) parent.adapter.activity.blackList.get(position)).getNumber());
        parent.adapter.activity.blackList.remove(position);
        parent.adapter.notifyDataSetChanged();
    }

}
