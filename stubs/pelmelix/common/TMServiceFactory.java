/* Stand-in for the vendor SDK's service factory (pelmelix.common.TMServiceFactory): its system-info
 * service answers from the PackageManager (through SoftwareManager) and the ConnectivityManager. */
package pelmelix.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.software.SoftwareManager;

public final class TMServiceFactory {
    private static final SystemInfoService systemInfoService = new SystemInfoService();

    private TMServiceFactory() {
    }

    public static SystemInfoService getSystemInfoService() {
        return systemInfoService;
    }

    public static final class SystemInfoService {
        /** Null when the package is not installed. */
        public AppEntity getAppInfo(String packageName, int flags) {
            return ManagerCreatorC.getManager(SoftwareManager.class).getAppInfo(packageName, flags);
        }

        public NetworkInfo getActiveNetworkInfo() {
            ConnectivityManager manager = (ConnectivityManager) PELMELIXContext.getApplicaionContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager.getActiveNetworkInfo();
        }
    }
}
