package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

/**
 * deletePackage on IPackageManager with reply code 0. getReplyCode runs the shared uninstall
 * handling, which always returns 4.
 */
public class DeletePackageHook extends PackageHook
{
  public DeletePackageHook()
  {
    this.replyCode = 0;
    this.tag = "$Stub";
    this.interfaceName = "android.content.pm.IPackageManager";
    this.funcId = -1;
    this.funcName = "TRANSACTION_deletePackage";
    this.multiCode = false;
  }

  @Override
  public int getReplyCode(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo, Parcel paramParcel)
  {
    return PackageHook.handleUninstallPackage(paramPermissionRequestInfo, paramParcel);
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
