package pelmelix.deepclean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Facts about the phone read once, when init runs.
 */
public final class SystemConfig {
    public static boolean initialized;
    /** The subtype of the active network (TelephonyManager.NETWORK_TYPE_*), 0 when none. */
    public static int networkSubtype;

    private SystemConfig() {
    }

    public static void init(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        networkSubtype = info == null ? 0 : info.getSubtype();
        initialized = true;
    }
}
