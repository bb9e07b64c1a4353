/* Stand-in for the permission daemon app's parcel (com.example.daemonpermissioncontrol.MyRecord):
 * permission records, installed packages and their permissions, passed between the two apps. */
package com.example.daemonpermissioncontrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyRecord implements Parcelable {
    private final List permissionRecords;
    private final List installedPackages;
    private final List packagePermissions;
    private final List extras;

    public static final Parcelable.Creator<MyRecord> CREATOR = new Parcelable.Creator<MyRecord>() {
        @Override
        public MyRecord createFromParcel(Parcel in) {
            ClassLoader loader = MyRecord.class.getClassLoader();
            return new MyRecord(in.readArrayList(loader), in.readArrayList(loader),
                    in.readArrayList(loader), in.readArrayList(loader));
        }

        @Override
        public MyRecord[] newArray(int size) {
            return new MyRecord[size];
        }
    };

    /** Records, installed PackageInfos, one list of Permissions per package, and a spare list. */
    public MyRecord(List permissionRecords, List installedPackages, List packagePermissions, List extras) {
        this.permissionRecords = permissionRecords;
        this.installedPackages = installedPackages;
        this.packagePermissions = packagePermissions;
        this.extras = extras;
    }

    public List getPermissionRecords() {
        return permissionRecords;
    }

    public List getInstalledPackages() {
        return installedPackages;
    }

    public List getPackagePermissions() {
        return packagePermissions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(permissionRecords);
        dest.writeList(installedPackages);
        dest.writeList(packagePermissions);
        dest.writeList(extras);
    }
}
