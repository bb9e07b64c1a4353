package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.HookActionItem;
import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class EndCallHook extends TelephonyHookBase
{
  public EndCallHook()
  {
    this.tag = "$Stub";
    this.funcId = 0;
    this.funcName = "TRANSACTION_endCall";
    this.flags = (HookActionItem.ACTION_ABORT | HookActionItem.ACTION_ASK);
    this.multiCode = true;
  }

  @Override
  public Parcel createParcel()
  {
    Parcel localParcel = Parcel.obtain();
    localParcel.writeNoException();
    // The reply carries result 0, which a boolean return reads as false.
    localParcel.writeInt(0);
    return localParcel;
  }

  @Override
  public boolean handleRequest(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo)
  {
    Parcel localParcel = paramPermissionRequestInfo.extraParcel;
    if (localParcel.dataSize() > 0)
    {
      Logger.info("TRANSACTION_endCall");
      // Only the interface token is checked. endCall's arguments are not read.
      localParcel.enforceInterface(paramPermissionRequestInfo.processName);
      paramPermissionRequestInfo.requestId = 0;
    }
    return true;
  }
}
