/*
 * Keeps the adapter's selected list in step with one child checkbox, then has the adapter
 * recompute that group's state and refresh. The contains checks keep each item in the list at most
 * once and make repeated callbacks harmless.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.widget.CompoundButton;

class GroupItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ScanRubbishAdapter adapter;
    private final RubbishItem item;
    private final int groupPosition;


    GroupItemCheckListener(ScanRubbishAdapter adapter, RubbishItem item, int groupPosition) {
        this.adapter = adapter;
        this.item = item;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !this.adapter.selectedItems.contains(this.item)) {
            this.adapter.selectedItems.add(this.item);
        } else if (!isChecked && this.adapter.selectedItems.contains(this.item)) {
            this.adapter.selectedItems.remove(this.item);
        }
        // groupPosition is fixed when the listener is built, so it must still index this item's
        // group.
        this.adapter.updateGroupState((RubbishGroup) this.adapter.groups.get(this.groupPosition));
        this.adapter.notifyDataSetChanged();
    }
}
