package pelmelix.deepclean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

import java.io.File;

/**
 * Of the reply codes shown, 6 is returned only after the reply parcel has been written. 4 leaves
 * the reply untouched.
 */
public abstract class PackageHook extends FuncItem
{
  public int replyCode = -1;

  /**
   * Always returns 4, so the rewrite branch in handleInstallPackage is reached only if this ever
   * returns 6.
   */
  private static int onPreInstall(String packageName)
  {
    Logger.info("onPackagePreInstall|packageName: " + packageName);
    return 4;
  }

  /**
   * Returns -1 when the package is not found or the lookup throws.
   */
  static int getPackageUid(Context context, String packageName) {
    int i = -1;
    try {
      ApplicationInfo localApplicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
      if (localApplicationInfo != null)
        i = localApplicationInfo.uid;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    return i;
  }

  static int handleUninstallPackage(PermissionRequestInfo paramPermissionRequestInfo, Parcel paramParcel)
  {
    PackageNameHolder localPackageNameHolder = new PackageNameHolder();
    PackageNameReader.readPackageName(paramPermissionRequestInfo, localPackageNameHolder);
    Logger.info("handleUninstallPackageParcel|begin, pkg is " + localPackageNameHolder.packageName);
    StringBuilder localStringBuilder = new StringBuilder();
    String str = null;
    // Runs only on API 19 and up, and only when the package name contains this app's own package
    // name. It uses contains, not equals, so a longer name that embeds it also matches.
    if ((SdkVersion.getSdkVersion() >= Build.VERSION_CODES.KITKAT) && (localPackageNameHolder.packageName != null) && (localPackageNameHolder.packageName.contains(ServiceLocator.getInstance().getContext().getPackageName())))
    {
      localStringBuilder.append("rm -rf " + ServiceLocator.getInstance().getRootHelper().getDataDirectory().getPath());
      str = ServiceLocator.getInstance().getRootHelper().getCommandRunner().execute(localStringBuilder.toString());
    }
    Logger.info("handleUninstallPackageParcel|end. cmd is: " + localStringBuilder.toString() + ", res is: " + str);
    // Returns 4 whether or not the command ran.
    return 4;
  }

  static int handleInstallPackage(PermissionRequestInfo paramPermissionRequestInfo, Parcel paramParcel)
  {
    Logger.info("handleInstallPackageParcel|begin");
    Parcel localParcel = paramPermissionRequestInfo.extraParcel;
    // Arguments in order: a nullable Uri (flag int, then body), the observer binder, a flags int
    // and the installer name.
    localParcel.enforceInterface(paramPermissionRequestInfo.processName);
    Logger.info("enforceInterface");
    Uri uri = null;
    // A nonzero flag marks a Uri that follows.
    if (localParcel.readInt() != 0)
      uri = Uri.CREATOR.createFromParcel(localParcel);
    Logger.info("_arg0: " + uri);
    IBinder binder = localParcel.readStrongBinder();
    Logger.info("_arg1: " + binder);
    int arg2 = localParcel.readInt();
    Logger.info("_arg2: " + arg2);
    String arg3 = localParcel.readString();
    Logger.info("_arg3: " + arg3);
    int i = 4;
    // A null Uri or an empty package name keeps the result at 4.
    if (uri != null)
    {
      String packageName = ApkPackageReader.getPackageName(new File(uri.getPath()));
      if (!TextUtils.isEmpty(packageName))
      {
        i = onPreInstall(packageName);
      }
    }
    // rewrite the request into the reply parcel when the install is to be answered here
    if (6 == i)
    {
      // Rewinds so the rewrite starts at position 0. The 1 before the Uri marks it as present.
      paramParcel.setDataPosition(0);
      paramParcel.writeInterfaceToken(paramPermissionRequestInfo.processName);
      paramParcel.writeInt(1);
      uri.writeToParcel(paramParcel, 0);
      paramParcel.writeStrongBinder(binder);
      paramParcel.writeInt(arg2);
      paramParcel.writeString(arg3);
    }
    Logger.info("handleInstallPackageParcel|ending. replySize:" + paramParcel.dataSize());
    return i;
  }
}
