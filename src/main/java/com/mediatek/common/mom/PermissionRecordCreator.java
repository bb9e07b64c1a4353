/*
 * Builds PermissionRecord instances by passing the Parcel to their constructor and allocates
 * PermissionRecord arrays, adapting the untyped Parcelable.Creator methods to typed helpers.
 */
package com.mediatek.common.mom;

import android.os.Parcel;
import android.os.Parcelable;

class PermissionRecordCreator implements Parcelable.Creator {
    public PermissionRecord createPermissionRecord(Parcel source) {
        return new PermissionRecord(source);
    }
    
    public PermissionRecord[] createPermissionRecordArray(int size) {
        return new PermissionRecord[size];
    }
    
    @Override
    public Object createFromParcel(Parcel source) {
        return createPermissionRecord(source);
    }
    
    @Override
    public Object[] newArray(int size) {
        return createPermissionRecordArray(size);
    }
}
