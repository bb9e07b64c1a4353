package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.HookActionItem;
import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

/**
 * Hooks the SMS service's sendData transaction with abort and ask flags. createParcel's reply is a
 * bare no-exception header, so the caller reads success and no result.
 */
public class SendDataHook extends FuncItem
{
  public SendDataHook()
  {
    this.tag = "$Stub";
    this.funcId = 1;
    this.funcName = "TRANSACTION_sendData";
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
    if (localParcel.dataSize() > 0)
    {
      Logger.info("TRANSACTION_sendData");
      // Reads must follow the transaction's argument order after the interface token. Dropping or
      // reordering one read shifts every later read.
      localParcel.enforceInterface(paramPermissionRequestInfo.processName);
      paramPermissionRequestInfo.requestId = 1;
      paramPermissionRequestInfo.names = new String[2];
      paramPermissionRequestInfo.names[0] = localParcel.readString();
      // This string and the int below are read only to keep the parcel position aligned for the
      // byte array.
      localParcel.readString();
      localParcel.readInt();
      paramPermissionRequestInfo.extraBytes = localParcel.createByteArray();
      // createByteArray gives null for a null array, and names[1] then stays null.
      if (paramPermissionRequestInfo.extraBytes != null)
        paramPermissionRequestInfo.names[1] = new String(paramPermissionRequestInfo.extraBytes);
      Logger.info("TRANSACTION_sendData code:" + paramPermissionRequestInfo.flags + "|mInfo3:" + paramPermissionRequestInfo.extraBytes + "|" + paramPermissionRequestInfo.names[1]);
    }
    return true;
  }
}
