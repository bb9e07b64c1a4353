/*
 * The class comment's bookkeeping comes down to two branches. A check appends a phone/name map and
 * the row position and raises pendingCount. An uncheck that finds the position removes it, lowers
 * the count and drops the matching map. Both branches end with a list refresh on the activity.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.util.Log;
import android.widget.CompoundButton;

import com.syvovio.infosec.safebox.aresengine.calllog.CallLogEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the adapter's selected maps and the activity's selected positions and pendingCount in
 * step as a row's checkbox changes.
 */
class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Shared with getView, which builds a new listener on each bind, so this adapter and its
     * activity are what every row's listener changes.
     */
    final SmsLogAdapter adapter;
    /**
     * Index into adapter.data fixed when getView binds the row; it is also the Integer stored in
     * and removed from the activity's selected set.
     */
    private final int position;

    ItemCheckListener(SmsLogAdapter smsLogAdapter, int position) {
        this.adapter = smsLogAdapter;
        this.position = position;
    }

    /**
     * Scans adapter.selected for the first map whose "phone" equals this row's number with dashes
     * removed, returning its index or -1; for example 555-0100 is looked up as 5550100, and a null
     * number is looked up as " ", the same value the checked branch stores for it.
     */
    private int findSelectedIndex() {
        String number = ((CallLogEntry) this.adapter.data.get(this.position)).getNumber();
        String phone = number != null ? number.replace("-", "") : " ";
        int i = 0;
        while (i < this.adapter.selected.size()) {
            if (phone.equals(((Map) this.adapter.selected.get(i)).get("phone"))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Log.d("ReadSmsLogActivity", "choose the" + this.position);
            Map map = new HashMap();
            if (((CallLogEntry) this.adapter.data.get(this.position)).getNumber() != null) {
                map.put("phone", ((CallLogEntry) this.adapter.data.get(this.position)).getNumber().replace("-", ""));
            } else {
                map.put("phone", " ");
            }
            map.put("name", null);
            this.adapter.selected.add(map);
            this.adapter.activity.selected.add(Integer.valueOf(this.position));
            this.adapter.activity.pendingCount++;
        } else {
            // Acting only when the position is recorded keeps pendingCount from dropping for a row
            // that was never counted.
            if (this.adapter.activity.selected.contains(Integer.valueOf(this.position))) {
                this.adapter.activity.pendingCount--;
                this.adapter.activity.selected.remove(Integer.valueOf(this.position));
                // Rows with the same number add equal maps, so removing whichever one is found
                // first still leaves one map per checked row.
                int index = findSelectedIndex();
                if (index >= 0) {
                    this.adapter.selected.remove(index);
                }
            }
        }
        this.adapter.activity.refreshList();
    }
}
