/* Stand-in for the vendor SDK's software manager (pelmelix.common.module.software): reads installed
 * packages from the PackageManager. */
package pelmelix.common.module.software;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import pelmelix.common.creator.BaseManagerC;

public final class SoftwareManager extends BaseManagerC {
    /** The flag that asks for the signing certificate's MD5. */
    private static final int FLAG_SIGNATURE = 16;

    private PackageManager packageManager;

    @Override
    public void onCreate(Context context) {
        packageManager = context.getPackageManager();
        registerImpl(this);
    }

    /** Null when the package is not installed. */
    public AppEntity getAppInfo(String packageName, int flags) {
        PackageInfo info;
        try {
            info = packageManager.getPackageInfo(packageName,
                    (flags & FLAG_SIGNATURE) != 0 ? PackageManager.GET_SIGNATURES : 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        AppEntity entity = new AppEntity();
        entity.put("pkgName", packageName);
        entity.put("isSystem", (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        if (info.signatures != null && info.signatures.length > 0) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
                entity.put("signatureCermMD5", String.format("%032x", new BigInteger(1, digest)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }
}
