package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

/**
 * Shares handling with DeletePackageHook for per-user deletion. It differs only in reply code 1
 * and the transaction name.
 */
public class DeletePackageAsUserHook extends PackageHook
{
  public DeletePackageAsUserHook()
  {
    this.replyCode = 1;
    this.tag = "$Stub";
    this.interfaceName = "android.content.pm.IPackageManager";
    this.funcId = -1;
    this.funcName = "TRANSACTION_deletePackageAsUser";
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
