package pelmelix.deepclean;

import android.app.Notification;
import android.content.ComponentName;
import android.os.Parcel;

import com.tencent.permissionfw.permission.export.HookActionItem;
import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class SetServiceForegroundHook extends ActivityManagerHook
{
  public SetServiceForegroundHook()
  {
    this.funcId = 14;
    this.funcName = "SET_SERVICE_FOREGROUND_TRANSACTION";
    this.flags = (HookActionItem.ACTION_ABORT | HookActionItem.ACTION_ASK);
  }

  /**
   * Reads in order: token, component, binder, id, nullable Notification, trailing int. A null
   * component gives an empty package name, and tag is always "".
   */
  public static void parseForegroundRequest(String paramString, Parcel paramParcel, NotificationInfo paramNotificationInfo)
  {
    paramParcel.enforceInterface(paramString);
    ComponentName localComponentName = ComponentName.readFromParcel(paramParcel);
    paramParcel.readStrongBinder();
    // This int becomes the notification id.
    int i = paramParcel.readInt();
    Notification localNotification = null;
    if (paramParcel.readInt() != 0)
      localNotification = (Notification)Notification.CREATOR.createFromParcel(paramParcel);
    // the trailing int is read but not used
    if (paramParcel.readInt() != 0)
    {
    }
    String str = "";
    if (localComponentName != null)
      str = localComponentName.getPackageName();
    paramNotificationInfo.packageName = str;
    paramNotificationInfo.tag = "";
    paramNotificationInfo.id = i;
    paramNotificationInfo.notification = localNotification;
  }

  @Override
  public Parcel buildReply()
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
      Logger.info("SET_SERVICE_FOREGROUND_TRANSACTION");
      // requestId 14 matches funcId and is set before parsing. The parsed info is reported through
      // EnqueueNotificationHook.
      paramPermissionRequestInfo.requestId = 14;
      NotificationInfo localNotificationInfo = new NotificationInfo();
      parseForegroundRequest(paramPermissionRequestInfo.processName, localParcel, localNotificationInfo);
      EnqueueNotificationHook.reportNotification(localNotificationInfo, paramPermissionRequestInfo);
    }
    return true;
  }
}
