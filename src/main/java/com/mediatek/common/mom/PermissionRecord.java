package com.mediatek.common.mom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The status of one sub-permission of one package: 0 granted, 1 denied, 2 ask the user.
 */
public class PermissionRecord implements Parcelable {
    /** Package name */
    public String a;

    /** Sub-permission name, such as "sub-permission.SEND_SMS" */
    public String b;

    private int status;

    public static final Parcelable.Creator CREATOR = new PermissionRecordCreator();

    public PermissionRecord(String packageName, String permissionName, int status) {
        this.a = packageName;
        this.b = permissionName;
        this.status = status;
    }

    PermissionRecord(Parcel in) {
        a = in.readString();
        b = in.readString();
        status = in.readInt();
    }

    public int a() {
        return status;
    }

    public void a(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeInt(status);
    }
}
