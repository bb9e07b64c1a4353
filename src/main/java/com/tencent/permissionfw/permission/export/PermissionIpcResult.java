/*
 * Carries the outcome of a permission IPC across Binder: an int result code and type, plus five
 * long fields for a start time, a system end time, an own end time and two reserved values.
 * writeToParcel and readFromParcel use the same fixed order of two ints then five longs. Adding a
 * field means changing both methods in step.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Parcel;
import android.os.Parcelable;

public final class PermissionIpcResult implements Parcelable {

    public int resultCode;    
    public int resultType;
    public long startTime;
    public long sysEndTime;
    public long myEndTime;
    public long reserved1;
    public long reserved2;
    
    /**
     * The single-code form sets resultType to 0 and puts -1 in every long field, the same values
     * AbstractServiceCallback passes for its default result apart from a type of 2.
     */
    public PermissionIpcResult(int resultCode) {
        this.resultCode = resultCode;
        this.resultType = 0;
        this.startTime = -1;
        this.sysEndTime = -1;
        this.myEndTime = -1;
        this.reserved1 = -1;
        this.reserved2 = -1;
    }

    public PermissionIpcResult(int resultCode, int resultType, long start, long sys,
            long myend, long reserved1, long reserved2) {
        this.resultCode = resultCode;
        this.resultType = resultType;
        this.startTime = start;
        this.sysEndTime = sys;
        this.myEndTime = myend;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeInt(resultType);
        dest.writeLong(startTime);
        dest.writeLong(sysEndTime);
        dest.writeLong(myEndTime);
        dest.writeLong(reserved1);
        dest.writeLong(reserved2);
    }
    
    public static final Parcelable.Creator CREATOR = new PermissionIpcResultCreator();
    
    public static PermissionIpcResult readFromParcel(Parcel in) {
        int resultCode = in.readInt();
        int resultType = in.readInt();
        long startTime = in.readLong();
        // The second long is stored as sysEndTime; only the local variable name differs, and its
        // position matches the writer.
        long endTime = in.readLong();
        long myEndTime = in.readLong();
        long reserved1 = in.readLong();
        long reserved2 = in.readLong();
       return new PermissionIpcResult(resultCode, resultType, 
                startTime, endTime, myEndTime, reserved1, reserved2);
   }
}
