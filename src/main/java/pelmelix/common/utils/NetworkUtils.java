/*
 * Answers network questions for the app: whether it is connected, the active network's type,
 * subtype and name, and the HTTP proxy host and port, which getNetworkState combines to tell
 * Wi-Fi, plain mobile and proxied mobile apart. Active network info comes from TMServiceFactory's
 * system info service; each method that reads it catches a NullPointerException from that lookup,
 * logs it and treats the network as absent.
 */
package pelmelix.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.TMServiceFactory;

import pelmelix.deepclean.NetworkState;
import pelmelix.deepclean.SystemConfig;

/**
 * 提供一些网络信息获取。
 * 
 */
public class NetworkUtils {
    /**
     * Target SDK of the app, 0 until isLegacyTargetSdk first reads it; it is never reset, so later
     * calls reuse the stored value.
     */
    private static int cachedTargetSdk;

    /**
     * Returns null instead of throwing when the system service lookup fails; the exception is only
     * printed.
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectivityManager;
    }

    /**
     * 取值 1~16 时原样返回，其余返回 0。
     */
    public static int getNetworkSubtype(Context context) {
        int res = 0;
        // SystemConfig is initialized from the given context on first use, so networkSubtype is
        // filled in before it is read.
        if (!SystemConfig.initialized) {
            SystemConfig.initialized = false;
            SystemConfig.init(context);
        }

        // For example a stored subtype of 13 returns 13, while 0, -1 or 17 reach the default and
        // return 0.
        switch (SystemConfig.networkSubtype) {
        case 1:
            res = 1;
            break;
        case 2:
            res = 2;
            break;
        case 3:
            res = 3;
            break;
        case 4:
            res = 4;
            break;
        case 5:
            res = 5;
            break;
        case 6:
            res = 6;
            break;
        case 7:
            res = 7;
            break;
        case 8:
            res = 8;
            break;
        case 9:
            res = 9;
            break;
        case 10:
            res = 10;
            break;
        case 11:
            res = 11;
            break;
        case 12:
            res = 12;
            break;
        case 13:
            res = 13;
            break;
        case 14:
            res = 14;
            break;
        case 15:
            res = 15;
            break;
        case 16:
            res = 16;
            break;
        default:
            res = 0;
            break;
        }
        return res;
    }

    public static boolean isNetworkConnected() {
        // No active network counts as not connected.
        NetworkInfo networkинfo = getActiveNetworkInfo();
        return networkинfo == null ? false : networkинfo.isConnected();
    }

    public static int getProxyPort() {
        // From Ice Cream Sandwich on, the port comes from the http.proxyPort system property; an
        // unset or non-numeric value makes parseInt throw and leaves -1.
        if (isIcsOrLater()) {
            int port = -1;
            try {
                port = Integer.parseInt(System.getProperty("http.proxyPort"));
            } catch (NumberFormatException e) {
                // nothing to do
            }
            return port;
        }
        // Before that, the platform's Proxy API answers for the application context.
        return android.net.Proxy.getPort(PELMELIXContext.getApplicaionContext());
    }

    public static String getNetworkName() {
        NetworkInfo networkIn = null;
        String s = "";
        try {
            networkIn = TMServiceFactory.getSystemInfoService().getActiveNetworkInfo();
        } catch (NullPointerException e) {
            Logger.e("getActiveNetworkInfo", " getActiveNetworkInfo NullPointerException--- " + "\n"
                    + e.getMessage());
        }

        if (networkIn != null) {
            // Wi-Fi networks are named by their SSID and other types by the network info's extra
            // info; a null from either becomes an empty string, as does a missing active network.
            if (networkIn.getType() == ConnectivityManager.TYPE_WIFI)
                s = WifiUtils.getSSID();
            else
                s = networkIn.getExtraInfo();

            if (s == null) {
                s = "";
            }
        }

        return s;
    }

    public static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo info = null;
        try {
            info = TMServiceFactory.getSystemInfoService().getActiveNetworkInfo();
        } catch (NullPointerException e) {
            Logger.e("getActiveNetworkInfo", " getActiveNetworkInfo NullPointerException--- " + "\n"
                    + e.getMessage());
        }

        return info;
    }

    /**
     * 判断应用程序的 targetSdkVersion 是否低于 10；系统版本低于 3.0 时总是返回 true。
     * 
     */
    public static boolean isLegacyTargetSdk() {
        boolean ret = false;
        // On Honeycomb or later the target SDK is compared with Gingerbread MR1 (10): a target of
        // 9 gives true, 10 or above gives false; older platforms always give true.
        if (AndroidVersion.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            // A value below 1 means it is not cached yet, so it is read from the application info
            // here.
            if (cachedTargetSdk < 1) {
                cachedTargetSdk = PELMELIXContext.getApplicaionContext().getApplicationInfo().targetSdkVersion;
            }

            if (cachedTargetSdk < Build.VERSION_CODES.GINGERBREAD_MR1) {
                ret = true;
            }

        } else {
            ret = true;
        }

        return ret;
    }

    /** 当前网络状态(主要用于广域网) * */
    public static NetworkState getNetworkState() {
        NetworkState currentNS = null;
        NetworkInfo info = null;
        try {
            info = TMServiceFactory.getSystemInfoService().getActiveNetworkInfo();
        } catch (NullPointerException e) {
            Logger.e("getActiveNetworkInfo", " getActiveNetworkInfo NullPointerException--- " + "\n"
                    + e.getMessage());
        }

        if (info == null) {
            currentNS = NetworkState.DISCONNECTED;

        } else {

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // Wi-Fi
                currentNS = NetworkState.WIFI;

            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile
                String mobileHost = getProxyHost();
                // A mobile network counts as proxied only when there is both a non-empty proxy
                // host and a positive port; a host with port -1 stays MOBILE.
                if (mobileHost != null && mobileHost.length() > 0 && getProxyPort() > 0) {
                    currentNS = NetworkState.MOBILE_PROXY;
                } else {
                    currentNS = NetworkState.MOBILE;
                }

            } else {
                // Any other connection type, such as Ethernet, is also reported as MOBILE.
                currentNS = NetworkState.MOBILE;
            }

        }
        return currentNS;
    }

    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static String getProxyHost() {
        String ret = null;
        if (isIcsOrLater()) {
            // System.getProperty returns null when the property is unset, so callers must handle a
            // null host, as getNetworkState does.
            ret = System.getProperty("http.proxyHost");
        } else {
            ret = android.net.Proxy.getHost(PELMELIXContext.getApplicaionContext());
        }

        return ret;
    }
}
