/*
 * Rebuilds PermissionRequestInfo objects through PermissionRequestInfo.readFromParcel and
 * allocates PermissionRequestInfo arrays, acting as PermissionRequestInfo.CREATOR behind the
 * untyped Parcelable.Creator interface.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Parcel;
import android.os.Parcelable;

class PermissionRequestInfoCreator implements Parcelable.Creator {
    public PermissionRequestInfo createPermissionRequestInfo(Parcel source) {
        return PermissionRequestInfo.readFromParcel(source);
    }
    
    public PermissionRequestInfo[] createPermissionRequestInfoArray(int size) {
        return new PermissionRequestInfo[size];
    }
    
    @Override
    public Object createFromParcel(Parcel source) {
        return createPermissionRequestInfo(source);
    }
    
    @Override
    public Object[] newArray(int size) {
        return createPermissionRequestInfoArray(size);
    }
}
