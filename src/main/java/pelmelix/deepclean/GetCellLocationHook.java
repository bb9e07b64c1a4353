package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.HookActionItem;
import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class GetCellLocationHook extends TelephonyHookBase
{
  public GetCellLocationHook()
  {
    this.tag = "$Stub";
    this.funcId = 10;
    this.funcName = "TRANSACTION_getCellLocation";
    this.flags = HookActionItem.ACTION_ACCEPT;
    this.multiCode = true;
  }

  @Override
  public Parcel createParcel()
  {
    Parcel localParcel = Parcel.obtain();
    localParcel.writeNoException();
    // In the nullable-object encoding, 0 after the header means a null location result.
    localParcel.writeInt(0);
    return localParcel;
  }

  @Override
  public boolean handleRequest(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo)
  {
    if (paramPermissionRequestInfo.extraParcel.dataSize() > 0)
    {
      Logger.info("TRANSACTION_getCellLocation");
      // requestId 10 matches funcId.
      paramPermissionRequestInfo.requestId = 10;
    }
    return true;
  }
}
