/*
 * Describes how to answer one hooked action (accept, abort or ask) with a request code, a name,
 * flags and an owned Parcel of extra reply data. The constructor copies the caller's data into
 * that owned Parcel. writeToParcel marshals the Parcel into a byte array after the scalar fields.
 * readFromParcel, used by HookActionItemCreator, unmarshals the bytes into a temporary Parcel,
 * passes it to the constructor and then recycles it.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Parcel;
import android.os.Parcelable;

import pelmelix.deepclean.Logger;
import pelmelix.deepclean.ServiceLocator;

/**
 * Hook information
 *
 */
public class HookActionItem implements Parcelable {

    /**
     * Accept action
     */
    public static int ACTION_ACCEPT = 0;
    
    /**
     * Abort action
     */
    public static int ACTION_ABORT = 1;
    
    /**
     * Ask action
     */
    public static int ACTION_ASK = 2;
    
    /**
     * Flag set on the item when hooking is enabled
     */
    public static int FLAG_HOOKED = 0x0004;

    /**
     * Action type: accept, abort or ask
     */
    public int actionType;
    
    /**
     * Request code
     */
    public int requestCode;
    
    /**
     * Action name
     */
    public String name;
    
    /**
     * Action flags.
     */
    public int flags;
    
    /**
     * Extra data
     */
    public Parcel data = Parcel.obtain();
    
    /**
     * Constructor
     * 
     * @param actionType
     *            response action type
     * @param rc
     *            request code
     * @param name
     *            action name
     * @param flags
     *            action flags
     * @param data
     *            action response data
     */
    public HookActionItem(int actionType, int rc, String name, int flags, Parcel data) {
        this.actionType = actionType;
        this.requestCode = rc;
        this.name = name;
        this.flags = flags;
        // Direct construction and readFromParcel both pass through here, so FLAG_HOOKED is added
        // whenever the local ServiceLocator reports hooking enabled. For example, flags 0x1 become
        // 0x5. This code never clears the flag.
        if (ServiceLocator.getInstance().isHookEnabled())
            this.flags |= FLAG_HOOKED;
        if (data != null) {
            // Rewinding first makes the copy start at byte 0, so dataAvail() then counts the
            // source's whole payload.
            data.setDataPosition(0);
            this.data.appendFrom(data, 0, data.dataAvail());
            // The owned copy is left rewound so the first read starts at its first value.
            this.data.setDataPosition(0);
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        HookActionItem that = (HookActionItem) obj;
        return actionType == that.actionType && 
                requestCode == that.requestCode && 
                name.equals(that.name)
                && that.flags == flags;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(actionType);
        dest.writeInt(requestCode);
        dest.writeString(name);
        dest.writeInt(this.flags);
        // marshall() returns the full payload whatever the position; the rewind leaves data ready
        // to be read again afterwards.
        data.setDataPosition(0);
        byte[] rp = data.marshall();
        Logger.info("HookActionItem|writeToParcel|rp.length:" + rp.length);
        dest.writeByteArray(rp);
    }
    
    public static final Parcelable.Creator CREATOR = new HookActionItemCreator();

    public static HookActionItem readFromParcel(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: action type, request code, name, flags,
        // then the marshalled extra bytes.
        int actionType = in.readInt();
        int requestCode = in.readInt();
        String name = in.readString();
        int flags = in.readInt();
        byte[] rp = in.createByteArray();
        Logger.info("HookActionItem|createFromParcel|rp.length:" + rp.length);
        Parcel data = Parcel.obtain();
        data.unmarshall(rp, 0, rp.length);
        HookActionItem item = new HookActionItem(actionType, requestCode, name, flags, data);
        // The constructor has already appended these bytes into the item's own Parcel, so the
        // temporary one can go back to the pool.
        data.recycle();
        return item;
    }
    
}
