/*
 * Rebuilds HookActionItem objects through HookActionItem.readFromParcel and allocates
 * HookActionItem arrays, acting as HookActionItem.CREATOR behind the untyped Parcelable.Creator
 * interface.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Parcel;
import android.os.Parcelable;

class HookActionItemCreator implements Parcelable.Creator {
    public HookActionItem createHookActionItem(Parcel source) {
        return HookActionItem.readFromParcel(source);
    }
    
    public HookActionItem[] createHookActionItemArray(int size) {
        return new HookActionItem[size];
    }
    
    @Override
    public Object createFromParcel(Parcel source) {
        return createHookActionItem(source);
    }
    
    @Override
    public Object[] newArray(int size) {
        return createHookActionItemArray(size);
    }
}
