package pelmelix.deepclean;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class EnqueueNotificationHook
{
  /**
   * Puts the notification's package, tag and id into the request.
   */
  public static void reportNotification(NotificationInfo paramNotificationInfo, PermissionRequestInfo paramPermissionRequestInfo)
  {
    paramPermissionRequestInfo.names = new String[] { paramNotificationInfo.packageName, paramNotificationInfo.tag };
    paramPermissionRequestInfo.extraInts = new int[] { paramNotificationInfo.id };
    paramPermissionRequestInfo.targetName = paramNotificationInfo.packageName;
  }
}
