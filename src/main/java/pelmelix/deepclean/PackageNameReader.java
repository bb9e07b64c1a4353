package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class PackageNameReader
{
  /**
   * Reads the package name, the first argument of a package manager call.
   */
  public static void readPackageName(PermissionRequestInfo paramPermissionRequestInfo, PackageNameHolder paramPackageNameHolder)
  {
    Parcel localParcel = paramPermissionRequestInfo.extraParcel;
    localParcel.enforceInterface(paramPermissionRequestInfo.processName);
    paramPackageNameHolder.packageName = localParcel.readString();
  }
}
