/*
 * Exposes the device's platform SDK level through one static accessor.
 */
package pelmelix.common.utils;

import android.os.Build;

public final class AndroidVersion {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

  }
