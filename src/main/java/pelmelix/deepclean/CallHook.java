package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.HookActionItem;
import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

/**
 * Hooks call. The first string argument goes to names[0], and requestId is 0, the same id
 * EndCallHook uses.
 */
public class CallHook extends TelephonyHookBase
{
  public CallHook()
  {
    this.tag = "$Stub";
    this.funcId = 0;
    this.funcName = "TRANSACTION_call";
    this.flags = (HookActionItem.ACTION_ABORT | HookActionItem.ACTION_ASK);
    this.multiCode = true;
  }

  @Override
  public Parcel createParcel()
  {
    Parcel localParcel = Parcel.obtain();
    localParcel.writeNoException();
    return localParcel;
  }

  @Override
  public boolean handleRequest(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo)
  {
    Parcel localParcel = paramPermissionRequestInfo.extraParcel;
    // An empty request parcel leaves names unset but still returns true.
    if (localParcel.dataSize() > 0)
    {
      Logger.info("TRANSACTION_call");
      localParcel.enforceInterface(paramPermissionRequestInfo.processName);
      String str = localParcel.readString();
      paramPermissionRequestInfo.names = new String[1];
      paramPermissionRequestInfo.names[0] = str;
      paramPermissionRequestInfo.requestId = 0;
    }
    return true;
  }
}
