package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

/**
 * Registers force-stop with reply code 5. It builds no reply, and handleRequest reports false.
 */
public class ForceStopPackageHook extends PackageHook
{
  public ForceStopPackageHook()
  {
    this.replyCode = 5;
    this.interfaceName = "android.app.IActivityManager";
    this.funcId = -1;
    this.funcName = "FORCE_STOP_PACKAGE_TRANSACTION";
    this.multiCode = false;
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
