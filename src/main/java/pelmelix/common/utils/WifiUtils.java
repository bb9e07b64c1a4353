package pelmelix.common.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import pelmelix.common.PELMELIXContext;

public final class WifiUtils {
    private WifiUtils() {
    }

    /**
     * The name of the Wi-Fi network the phone is on, as WifiInfo gives it.
     */
    public static String getSSID() {
        WifiManager manager = (WifiManager) PELMELIXContext.getApplicaionContext()
                .getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getSSID();
    }
}
