/*
 * Rebuilds PermissionIpcResult objects through PermissionIpcResult.readFromParcel and allocates
 * PermissionIpcResult arrays, serving as PermissionIpcResult.CREATOR for the untyped
 * Parcelable.Creator interface.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Parcel;
import android.os.Parcelable;

class PermissionIpcResultCreator implements Parcelable.Creator {
    public PermissionIpcResult createPermissionIpcResult(Parcel source) {
        return PermissionIpcResult.readFromParcel(source);
    }
    
    public PermissionIpcResult[] createPermissionIpcResultArray(int size) {
        return new PermissionIpcResult[size];
    }
    
    @Override
    public Object createFromParcel(Parcel source) {
        return createPermissionIpcResult(source);
    }
    
    @Override
    public Object[] newArray(int size) {
        return createPermissionIpcResultArray(size);
    }
}
