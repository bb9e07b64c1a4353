package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.HookActionItem;
import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

import java.util.ArrayList;

public class GetNeighboringCellInfoHook extends TelephonyHookBase
{
  public GetNeighboringCellInfoHook()
  {
    this.tag = "$Stub";
    this.funcId = 11;
    this.funcName = "TRANSACTION_getNeighboringCellInfo";
    this.flags = HookActionItem.ACTION_ACCEPT;
    this.multiCode = true;
  }

  @Override
  public Parcel createParcel()
  {
    Parcel localParcel = Parcel.obtain();
    localParcel.writeNoException();
    // An empty typed list gives the caller a zero-length list rather than null.
    localParcel.writeTypedList(new ArrayList());
    return localParcel;
  }

  @Override
  public boolean handleRequest(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo)
  {
    if (paramPermissionRequestInfo.extraParcel.dataSize() > 0)
    {
      Logger.info("TRANSACTION_getNeighboringCellInfo");
      paramPermissionRequestInfo.requestId = 11;
    }
    return true;
  }
}
