package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class InstallPackageWithVerificationHook extends PackageHook
{
  public InstallPackageWithVerificationHook()
  {
    this.replyCode = 3;
    this.tag = "$Stub";
    this.interfaceName = "android.content.pm.IPackageManager";
    this.funcId = -1;
    this.funcName = "TRANSACTION_installPackageWithVerification";
    this.multiCode = false;
  }

  @Override
  public int getReplyCode(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo, Parcel paramParcel)
  {
    int i = PackageHook.handleInstallPackage(paramPermissionRequestInfo, paramParcel);
    // After the shared rewrite, three zero ints follow the installPackage fields. They are written
    // only when the request was rewritten.
    if (6 == i)
    {
      paramParcel.writeInt(0);
      paramParcel.writeInt(0);
      paramParcel.writeInt(0);
    }
    Logger.info("FuncinstallPackageWithVerification|paserQueryParcel|ending. replySize:" + paramParcel.dataSize() + ", ret:" + i);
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
