/*
 * Rebuilds PermissionTable objects through PermissionTable.readFromParcel and allocates
 * PermissionTable arrays, serving as PermissionTable.CREATOR for the untyped Parcelable.Creator
 * interface.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Parcel;
import android.os.Parcelable;

class PermissionTableCreator implements Parcelable.Creator {
    public PermissionTable createPermissionTable(Parcel source) {
        return PermissionTable.readFromParcel(source);
    }

    public PermissionTable[] createPermissionTableArray(int size) {
        return new PermissionTable[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createPermissionTable(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createPermissionTableArray(size);
    }
}
