/*
 * Reports the fixed count of 27 value slots per table item.
 */
package com.tencent.permissionfw.permission.export;

public final class PermissionConstants {
    public static int getSlotCount() {
    
        return 27;
    }
}
