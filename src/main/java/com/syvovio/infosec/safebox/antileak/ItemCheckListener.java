package com.syvovio.infosec.safebox.antileak;

import android.view.View;
import android.widget.CheckBox;

/**
 * Stores the check state of a list item in the adapter when its check box is clicked.
 */
class ItemCheckListener implements View.OnClickListener {
    /**
     * The adapter object
     */
    final FileAdapter    adapter;

    /**
     * The position
     */
    private final int    position;

    /**
     * Instantiates a new item check listener.
     *
     * @param adapter  the adapter holding the check states
     * @param position the position
     */
    ItemCheckListener(FileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        final CheckBox ck = ((CheckBox)v);
        adapter.checkStates.set(position, ck.isChecked());
    }
}
