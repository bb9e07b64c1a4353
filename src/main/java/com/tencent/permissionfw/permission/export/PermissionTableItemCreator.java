/*
 * Rebuilds PermissionTableItem objects through PermissionTableItem.readFromParcel and allocates
 * PermissionTableItem arrays, acting as PermissionTableItem.CREATOR behind the untyped
 * Parcelable.Creator interface.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Parcel;
import android.os.Parcelable;

class PermissionTableItemCreator implements Parcelable.Creator {
    public PermissionTableItem createPermissionTableItem(Parcel source) {
        return PermissionTableItem.readFromParcel(source);
    }

    public PermissionTableItem[] createPermissionTableItemArray(int size) {
        return new PermissionTableItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createPermissionTableItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createPermissionTableItemArray(size);
    }
}
