/*
 * Carries one intercepted permission request across Binder and into the callback layer. It holds
 * the caller's pid and uid, an action code and request id, names, extra ints and bytes, process
 * and target names, a tag, an extra Parcel, an injected flag, a state and timing fields.
 * writeToParcel and readFromParcel must keep the same field order, with the extra Parcel
 * travelling as its marshalled byte array. copy() duplicates the arrays but shares the extra
 * Parcel with the original.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

public final class PermissionRequestInfo implements Parcelable, Cloneable {
    public int pid;
    public int uid;
    public int action;
    public int requestId;
    public String[] names;
    public int[] extraInts;
    public byte[] extraBytes;
    public int flags;
    public String processName;
    public String targetName;
    public String tag;
    public Parcel extraParcel;
    public boolean injected;
    public int state;
    public long startTime;
    public long sysEndTime;
    public long myEndTime;

    @Deprecated
    public PermissionRequestInfo() {
        // Takes the pid and uid of the Binder transaction currently being handled; outside a
        // transaction these are this process's own ids.
        pid = Binder.getCallingPid();
        uid = Binder.getCallingUid();
        this.extraParcel = Parcel.obtain();
        this.injected = false;
        this.state = 0;
    }

    public PermissionRequestInfo(int pid, int uid) {
        this.pid = pid;
        this.uid = uid;
        this.extraParcel = Parcel.obtain();
        this.injected = false;
        this.state = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeInt(uid);
        dest.writeInt(action);
        dest.writeInt(requestId);
        dest.writeStringArray(names);
        dest.writeIntArray(extraInts);
        dest.writeByteArray(extraBytes);
        dest.writeInt(this.flags);
        dest.writeString(processName);
        dest.writeString(targetName);
        dest.writeString(tag);
        // extraParcel must be non-null here, and both constructors create one. marshall() copies
        // its whole content whatever its read position.
        dest.writeByteArray(extraParcel.marshall());
        // writeValue stores the boxed boolean with a type tag, which readValue on the receiving
        // side turns back into a Boolean.
        dest.writeValue(this.injected);
        dest.writeInt(this.state);
        dest.writeLong(this.startTime);
        dest.writeLong(this.sysEndTime);
        dest.writeLong(this.myEndTime);
    }

    public static final Parcelable.Creator CREATOR = new PermissionRequestInfoCreator();

    public static PermissionRequestInfo readFromParcel(Parcel in) {
        int pid = in.readInt();
        int uid = in.readInt();
        PermissionRequestInfo r = new PermissionRequestInfo(pid, uid);
        r.action = in.readInt();
        r.requestId = in.readInt();
        r.names = in.createStringArray();
        r.extraInts = in.createIntArray();
        r.extraBytes = in.createByteArray();
        r.flags = in.readInt();
        r.processName = in.readString();
        r.targetName = in.readString();
        r.tag = in.readString();
        byte[] bytes = in.createByteArray();
        // A null byte array leaves the freshly obtained, empty extraParcel in place.
        if (bytes != null) {
            r.extraParcel.unmarshall(bytes, 0, bytes.length);
        }
        // The cast and unboxing expect the Boolean that writeToParcel always writes at this
        // position.
        r.injected = (Boolean)in.readValue(Boolean.class.getClassLoader());
        r.state  = in.readInt();
        r.startTime = in.readLong();
        r.sysEndTime = in.readLong();
        r.myEndTime = in.readLong();
        return r;
    }

    public PermissionRequestInfo copy() {
        PermissionRequestInfo clone = new PermissionRequestInfo(pid, uid);
        clone.action = action;
        clone.requestId = requestId;
        // Arrays are cloned, so edits to the copy's arrays do not reach the original; strings are
        // immutable and shared.
        if (names != null)
            clone.names = names.clone();
        if (extraInts != null)
            clone.extraInts = extraInts.clone();
        if (extraBytes != null)
            clone.extraBytes = extraBytes.clone();
        clone.flags = flags;
        clone.processName = processName;
        clone.targetName = targetName;
        clone.tag = tag;
        // Unlike the arrays, the extra Parcel is shared, so reading or writing it through the copy
        // also moves the original's data position.
        clone.extraParcel = extraParcel;
        clone.injected = injected;
        clone.state = state;
        clone.startTime = startTime;
        clone.sysEndTime = sysEndTime;
        clone.myEndTime = myEndTime;
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }
}
