/*
 * Copies a checkbox's state into the adapter's checkedStates entry for the row fixed at
 * construction, where getCheckedPositions later reads it.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.view.View;
import android.widget.CheckBox;

class WhiteListCheckListener implements View.OnClickListener {
    WhiteListCheckListener(WhiteListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        CheckBox checkbox = (CheckBox) v;
        adapter.checkedStates.set(position, Boolean.valueOf(checkbox.isChecked()));
    }

    final WhiteListAdapter adapter;
    private final int position;
}
