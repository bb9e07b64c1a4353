/*
 * Holds one permission table entry: an id, a label, a description and an array of exactly 27 int
 * slots. The constructor brings any input array to that length, and parcel reads and copy() both
 * go through it. copy() clones the slot array first so the new item does not share it.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionTableItem implements Parcelable, Cloneable {
    public int id;
    public int[] values;
    public String label;
    public String description;

    public PermissionTableItem(int id, int[] values, String label, String description) {
        this.values = new int[PermissionConstants.getSlotCount()];
        this.id = id;
        // A null array gives 27 slots all set to -1.
        if (values == null) {
            for (int i = 0; i < this.values.length; i++) {
                this.values[i] = -1;
            }
        } else if (values.length == PermissionConstants.getSlotCount()) {
            // An array of exactly the slot count is kept by reference, so later edits by the
            // caller show up in the item.
            this.values = values;
        } else {
            // Any other length is copied up to 27 entries. A shorter array leaves the remaining
            // slots at 0 and a longer one is truncated; for example, 3 values fill slots 0 to 2
            // and slots 3 to 26 stay 0.
            for (int i = 0; i < this.values.length && i < values.length; i++) {
                this.values[i] = values[i];
            }
        }
        this.label = label;
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PermissionTableItem)) {
            return false;
        }
        PermissionTableItem otherItem = (PermissionTableItem) object;
        // Slot values take no part in equality, which decides how PermissionTable's addItem and
        // removeItem match items.
        return this.id == otherItem.id
                && (this.label == null ? otherItem.label == null : this.label.equals(otherItem.label))
                && (this.description == null ? otherItem.description == null
                        : this.description.equals(otherItem.description));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeIntArray(this.values);
        dest.writeString(this.label);
        dest.writeString(this.description);
    }

    public static final Parcelable.Creator CREATOR = new PermissionTableItemCreator();

    public static PermissionTableItem readFromParcel(Parcel in) {
        int id = in.readInt();
        int[] values = in.createIntArray();
        String label = in.readString();
        String description = in.readString();
        PermissionTableItem item = new PermissionTableItem(id, values, label, description);
        return item;
    }

    public PermissionTableItem copy() {
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Cloning is needed because a 27-long array passed to the constructor would otherwise be
        // shared with this item.
        return new PermissionTableItem(id, values.clone(), label, description);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
