/*
 * Toggles a whole group when its header is tapped. If every item is already selected, all are
 * removed and the group state becomes 3. Otherwise the missing items are added and the state
 * becomes 1. The state map and selection live in the shared adapter, which is refreshed at the
 * end.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.view.View;

import java.util.List;

public class GroupHeaderClickListener implements View.OnClickListener {
    private RubbishGroup group;
    final ScanRubbishAdapter adapter;

    public GroupHeaderClickListener(ScanRubbishAdapter adapter, RubbishGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        boolean isCheck = false;
        List<RubbishItem> items = this.group.getItems();
        // A null or empty group only records state 3 and returns without refreshing the adapter.
        if (items == null || items.isEmpty()) {
            this.adapter.groupStates.put(this.group.getId(), 3);
            return;
        }
        int checkedCount = 0;
        for (RubbishItem item : items) {
            if (this.adapter.selectedItems.contains(item)) {
                ++checkedCount;
            }
        }
        // Example: with 3 items and 2 selected, 2 is not 3, so the tap selects all three.
        if (checkedCount == items.size()) {
            this.adapter.groupStates.put(this.group.getId(), 3);
            isCheck = false;
        } else {
            this.adapter.groupStates.put(this.group.getId(), 1);
            isCheck = true;
        }
        for (RubbishItem item : items) {
            if (isCheck) {
                // Already selected items are skipped, so the list never gains duplicates.
                if (this.adapter.selectedItems.contains(item)) continue;
                this.adapter.selectedItems.add(item);
                continue;
            }
            this.adapter.selectedItems.remove(item);
        }
        this.adapter.notifyDataSetChanged();
    }
}
