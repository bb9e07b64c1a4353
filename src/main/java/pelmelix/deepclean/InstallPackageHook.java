package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

/**
 * installPackage on IPackageManager with reply code 2. Handling is shared through
 * PackageHook.handleInstallPackage.
 */
public class InstallPackageHook extends PackageHook
{
  public InstallPackageHook()
  {
    this.replyCode = 2;
    this.tag = "$Stub";
    this.interfaceName = "android.content.pm.IPackageManager";
    this.funcId = -1;
    this.funcName = "TRANSACTION_installPackage";
    this.multiCode = false;
  }

  @Override
  public int getReplyCode(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo, Parcel paramParcel)
  {
    int i = PackageHook.handleInstallPackage(paramPermissionRequestInfo, paramParcel);
    Logger.info("FuncInstallPackage|paserQueryParcel|ending. replySize:" + paramParcel.dataSize() + ", ret:" + i);
    return i;
  }

  @Override
  public Parcel createParcel()
  {
    return null;
  }

  @Override
  public boolean handleRequest(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo)
  {
    return false;
  }
}
