package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.HookActionItem;
import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

import java.util.List;

/**
 * Hooks sendMultipartText. names[0] holds the first string argument and names[1] the first message
 * part.
 */
public class SendMultipartTextHook extends FuncItem
{
  public SendMultipartTextHook()
  {
    this.tag = "$Stub";
    this.funcId = 1;
    this.funcName = "TRANSACTION_sendMultipartText";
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
      Logger.info("TRANSACTION_sendMultipartText");
      localParcel.enforceInterface(paramPermissionRequestInfo.processName);
      paramPermissionRequestInfo.requestId = 1;
      paramPermissionRequestInfo.names = new String[2];
      paramPermissionRequestInfo.names[0] = localParcel.readString();
      // The second string argument is read only to move the parcel position to the string list.
      localParcel.readString();
      List localList = localParcel.createStringArrayList();
      // A null or empty list stores "" rather than null, so names[1] is never null on this path.
      if ((localList != null) && (localList.size() > 0))
        paramPermissionRequestInfo.names[1] = ((String)localList.get(0));
      else
        paramPermissionRequestInfo.names[1] = "";
      Logger.info("TRANSACTION_SendMultipartText code:" + paramPermissionRequestInfo.flags);
    }
    return true;
  }
}
