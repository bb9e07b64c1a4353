/*
 * Builds Permission objects from a Parcel through its package-private constructor and allocates
 * Permission arrays, serving as Permission.CREATOR behind the raw Parcelable.Creator interface.
 */
package com.mediatek.common.mom;

import android.os.Parcel;
import android.os.Parcelable;

class PermissionCreator implements Parcelable.Creator {
    public Permission createPermission(Parcel source) {
        return new Permission(source);
    }
    
    public Permission[] createPermissionArray(int size) {
        return new Permission[size];
    }
    
    @Override
    public Object createFromParcel(Parcel source) {
        return createPermission(source);
    }
    
    @Override
    public Object[] newArray(int size) {
        return createPermissionArray(size);
    }
}
