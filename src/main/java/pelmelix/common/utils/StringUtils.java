/*
 * Small null-tolerant string helpers.
 */
package pelmelix.common.utils;

import android.text.TextUtils;

public class StringUtils {
    
    public static String nullToEmpty(String string) {
        return (string == null) ? "" : string;
    }

    public static boolean isEmpty(String string) {
        return (string == null || string.equals(""));
    }

    public static boolean isNullOrInvalid(String s) {
        // Null, empty, "null" in any letter case, and exactly "-2" or "-1" count as invalid; " -1"
        // with a space does not.
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s) || "-2".equals(s) || "-1".equals(s);
    }
}
