package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

/**
 * Registers the clear-data transaction with reply code 4. It builds no reply, and handleRequest
 * reports false.
 */
public class ClearAppDataHook extends PackageHook
{
  public ClearAppDataHook()
  {
    this.replyCode = 4;
    this.interfaceName = "android.app.IActivityManager";
    this.funcId = -1;
    this.funcName = "CLEAR_APP_DATA_TRANSACTION";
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
