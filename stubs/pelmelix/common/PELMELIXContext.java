/* Stand-in for the vendor SDK's entry point (pelmelix.common.PELMELIXContext): keeps the application
 * context, the dual-SIM fetcher and the app's settings, and starts the SDK's service. */
package pelmelix.common;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class PELMELIXContext {
    private static Context applicationContext;
    private static IDualPhoneInfoFetcher dualPhoneInfoFetcher;
    private static Class<?> serviceClass;
    private static Map settings = new HashMap();

    private PELMELIXContext() {
    }

    public static void setDualPhoneInfoFetcher(IDualPhoneInfoFetcher fetcher) {
        dualPhoneInfoFetcher = fetcher;
    }

    /** Keeps the context and the app's settings, then starts the given service. */
    public static boolean init(Context context, Class<?> service, ITMSApplicaionConfig config) {
        applicationContext = context.getApplicationContext();
        serviceClass = service;
        if (config != null) {
            settings = config.config(settings);
        }
        startService(applicationContext);
        return true;
    }

    static void startService(Context context) {
        if (serviceClass != null) {
            context.startService(new Intent(context, serviceClass));
        }
    }

    public static Context getApplicaionContext() {
        return applicationContext;
    }
}
