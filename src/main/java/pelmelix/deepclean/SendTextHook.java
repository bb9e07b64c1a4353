package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.HookActionItem;
import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

/**
 * Hooks sendText. The arguments match sendData up to the second string, and the body is read here
 * as a plain string.
 */
public class SendTextHook extends FuncItem
{
  public SendTextHook()
  {
    this.tag = "$Stub";
    this.funcId = 1;
    this.funcName = "TRANSACTION_sendText";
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
    // An empty parcel leaves the request untouched, and the method still returns true.
    if (localParcel.dataSize() > 0)
    {
      Logger.info("TRANSACTION_sendText");
      localParcel.enforceInterface(paramPermissionRequestInfo.processName);
      paramPermissionRequestInfo.requestId = 1;
      paramPermissionRequestInfo.names = new String[2];
      paramPermissionRequestInfo.names[0] = localParcel.readString();
      localParcel.readString();
      paramPermissionRequestInfo.names[1] = localParcel.readString();
      Logger.info("TRANSACTION_SendText code:" + paramPermissionRequestInfo.flags);
    }
    return true;
  }
}
