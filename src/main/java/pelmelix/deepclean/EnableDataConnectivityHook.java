package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.HookActionItem;
import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class EnableDataConnectivityHook extends TelephonyHookBase
{
  public EnableDataConnectivityHook()
  {
    this.tag = "$Stub";
    this.funcId = 16;
    this.funcName = "TRANSACTION_enableDataConnectivity";
    // Accept flag: the hook only records the request. requestId 16 matches funcId.
    this.flags = HookActionItem.ACTION_ACCEPT;
    this.multiCode = true;
  }

  @Override
  public Parcel createParcel()
  {
    Parcel localParcel = Parcel.obtain();
    localParcel.writeNoException();
    // The int 0 after the header is the result, which a boolean return reads as false.
    localParcel.writeInt(0);
    return localParcel;
  }

  @Override
  public boolean handleRequest(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo)
  {
    // Only emptiness is checked. The token and arguments are not read.
    if (paramPermissionRequestInfo.extraParcel.dataSize() > 0)
    {
      Logger.info("TRANSACTION_enableDataConnectivity");
      paramPermissionRequestInfo.requestId = 16;
    }
    return true;
  }
}
