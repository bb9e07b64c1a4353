/*
 * Keeps a named set of PermissionTableItems keyed by item id, each item holding one int per slot.
 * Items come in through the constructor's list, addItem or replaceItem, are looked up by id, and
 * have single slots changed with setValue. The parcel form is an item count, then each item in map
 * iteration order, then the name. readFromParcel rebuilds the list and feeds it back through the
 * constructor.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PermissionTable implements Parcelable, Cloneable {

    private HashMap items = new HashMap();
    private String name;
    
    public PermissionTable(List tableItems, String name) {
        Iterator i = tableItems.iterator();
        while (i.hasNext()) {
            PermissionTableItem item = (PermissionTableItem) i.next();
            // A later item with the same id overwrites an earlier one, so duplicate ids in the
            // list leave only the last.
            items.put(Integer.valueOf(item.id), item);
        }
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // HashMap iteration order is unspecified, so tables with equal contents may produce
        // different byte sequences, though they read back to the same mapping.
        dest.writeInt(this.items.values().size());
        Iterator i = this.items.values().iterator();
        PermissionTableItem item;
        while (i.hasNext()) {
            item = (PermissionTableItem) i.next();
            item.writeToParcel(dest, 0);
        }
        dest.writeString(this.name);
    }

    public static final Parcelable.Creator CREATOR = new PermissionTableCreator();

    public static PermissionTable readFromParcel(Parcel in) {
        int size = in.readInt();
        List items = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            PermissionTableItem item = PermissionTableItem.readFromParcel(in);
            items.add(item);
        }
        String name = in.readString();
        PermissionTable table = new PermissionTable(items, name);
        return table;
    }

    public PermissionTable copy() {
        List items = new ArrayList();
        Iterator i = this.items.values().iterator();
        PermissionTableItem item;
        while (i.hasNext()) {
            item = (PermissionTableItem) i.next();
            items.add(item.copy());
        }
        // Items are deep-copied through item.copy(), which clones each slot array, so slot edits
        // on the copy leave this table unchanged.
        return new PermissionTable(items, name);
    }

    public PermissionTableItem getItem(int id) {
        return (PermissionTableItem) this.items.get(Integer.valueOf(id));
    }

    public boolean setValue(int id, int value, int newValue) {
        PermissionTableItem item = (PermissionTableItem) this.items.get(Integer.valueOf(id));
        // Only slot indexes below the slot count of 27 are written. A larger index is skipped, yet
        // the result still reports only whether the id was found; for example, setValue(5, 30, 1)
        // on an existing id returns true and changes nothing.
        if (item != null && value < PermissionConstants.getSlotCount()) {
            // Writes into the stored item's own array, so any reference obtained from getItem sees
            // the change.
            item.values[value] = newValue;
        }
        return item != null;
    }
    
    public boolean replaceItem(PermissionTableItem newItem) {
        PermissionTableItem oldItem = (PermissionTableItem) this.items.get(Integer
                .valueOf(newItem.id));
        if (oldItem != null) {
            // Only an existing id is replaced; an unknown id adds nothing and returns false.
            this.items.put(Integer.valueOf(newItem.id), newItem);
        }
        return oldItem != null;
    }

    public boolean addItem(PermissionTableItem needAddedItem) {
        boolean isAdded = false;
        // Containment uses PermissionTableItem.equals, which compares id, label and description
        // but not slot values. An item that differs only in values therefore counts as present and
        // is not added. One with the same id but a different label is not found here, so put
        // overwrites the stored item under that id.
        if (!this.items.values().contains(needAddedItem)) {
            this.items.put(Integer.valueOf(needAddedItem.id), needAddedItem);
            isAdded = true;
        }
        return isAdded;
    }

    public boolean removeItem(PermissionTableItem needRemovedItem) {
        boolean isRemoved = false;
        // Removal also goes through equals: an item whose id matches but whose label or
        // description differs is not removed.
        if (this.items.values().contains(needRemovedItem)) {
            this.items.remove(Integer.valueOf(needRemovedItem.id));
            isRemoved = true;
        }
        return isRemoved;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
