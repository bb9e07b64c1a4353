/*
 * Formats permission-framework messages and writes them at verbose level under the tag
 * permission_v3, but only while ServiceLocator reports logging enabled. describeRequest puts the
 * action name in front of the three timing fields.
 */
package com.tencent.permissionfw.permission.export;

import android.util.Log;

import pelmelix.deepclean.ServiceLocator;

public class PermissionLog {

    public static String describeRequest(PermissionRequestInfo info) {
        String result = "";
        // The timing text is built first and the action label is put in front of it; for example,
        // action 1 gives "action: abort: start: ..., sys_end: ..., my_end_sec: ...".
        result += String.format("start: %d, sys_end: %d, my_end_sec: %d", info.startTime,
                info.sysEndTime, info.myEndTime);
        switch (info.action) {
            case 0:
                result = String.format("action: %s: ", "accept") + result;
                break;
            
            case 1:
                result = String.format("action: %s: ", "abort") + result;
                break;
                
            case 2:
                result = String.format("action: %s: ", "ask") + result;
                break;
        
            default:
                // Any action other than 0, 1 or 2 yields an empty string, discarding the timing
                // text built above.
                result = "";
                break;
        }
        return result;
    }

    public static String describeInjection(boolean success) {
        if (success) {
            return String.format("inject: %s", "success");
        } else {
            return String.format("inject: %s", "failed");
        }
    }

    public static void log(String message) {
        // Callers in this package check the same flag before formatting; this check also covers
        // direct calls.
        if (ServiceLocator.getInstance().isLogEnabled()) {
            Log.v("permission_v3", message);
        }
    }

    public static String describeServiceDied(String string) {
        return String.format("service-died: %s", string);
    }

}
