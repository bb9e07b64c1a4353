package pelmelix.deepclean;

import android.content.Intent;
import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class StartActivityHook2
{
  /**
   * Reads the caller binder and the Intent that an activity or service start carries.
   */
  public static void parseIntent(PermissionRequestInfo paramPermissionRequestInfo, IntentResult paramIntentResult)
  {
    Parcel localParcel = paramPermissionRequestInfo.extraParcel;
    localParcel.enforceInterface(paramPermissionRequestInfo.processName);
    localParcel.readStrongBinder();
    paramIntentResult.intent = Intent.CREATOR.createFromParcel(localParcel);
  }
}
