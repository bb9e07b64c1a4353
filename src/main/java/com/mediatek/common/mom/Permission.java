/*
 * Holds a named permission with an optional list of nested sub-permissions, plus a priority and
 * flags, and carries it across Binder as a Parcelable. writeToParcel writes the name, a presence
 * byte, the typed sub-list, the priority and the flags, in that order. The Parcel constructor,
 * reached through CREATOR, must read them back in that same order. Sub-permissions are rebuilt
 * through the same CREATOR, so a tree of any depth round-trips.
 */
package com.mediatek.common.mom;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission information.
 */
public class Permission implements Parcelable {
    /** Permission id */
    public String name = null;
    
    /** Sub permissions. null means no sub permissions */
    public List<Permission> subPermissions = null;

    /** 
     * Permission priority.
     */
    private int priority = 0;
    
    /** 
     * Permission flags.
     */
    private int flags = 0;
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The presence byte keeps null apart from an empty list: 1 means a typed list follows, and
        // 0 means subPermissions was null and the reader leaves it null.
        byte hasSubPermission = (byte) (subPermissions != null ? 1 : 0);
        dest.writeByte(hasSubPermission);
        if (hasSubPermission == 1) {
            dest.writeTypedList(subPermissions);
        }
        dest.writeInt(priority);
        dest.writeInt(this.flags);
    }

    public static final Parcelable.Creator CREATOR = new PermissionCreator();

    public Permission(String name, List<Permission> subPermissions) {
        this.name = name;
        this.subPermissions = subPermissions;
    }
    
    Permission(Parcel in) {
        name = in.readString();
        byte hasSubPermission = in.readByte();
        if (hasSubPermission == 1) {
            subPermissions = new ArrayList<Permission>();
            // PermissionCreator builds each element by calling this constructor again, so nested
            // lists are read recursively.
            in.readTypedList(subPermissions, CREATOR);
        } else {
            subPermissions = null;
        }
        priority = in.readInt();
        flags = in.readInt();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Permission))
                return false;
            Permission perm = (Permission)obj;
            // Name and sub-list are compared null-safely; list equality compares elements in order
            // using this same equals.
            return (name == null ? perm.name == null : name.equals(perm.name))
                    && priority == perm.priority && flags == perm.flags
                    && (subPermissions == null ? perm.subPermissions == null
                            : subPermissions.equals(perm.subPermissions));
        } else {
            return true;
        }
    }
    
    @Override 
    public String toString() {
        return "Permission {" + name + ", " + priority + ", " + flags +"}";
    }
}
