package pelmelix.deepclean;

import android.content.ComponentName;
import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class StartServiceHook extends PackageHook
{
  /**
   * Resolved once at construction. -1 means the package was not found and turns this hook off.
   */
  private int mmsUid = -1;

  public StartServiceHook()
  {
    this.replyCode = 7;
    this.interfaceName = "android.app.IActivityManager";
    this.funcId = -1;
    this.funcName = "START_SERVICE_TRANSACTION";
    this.multiCode = false;
    this.mmsUid = PackageHook.getPackageUid(ServiceLocator.getInstance().getContext(), "com.android.mms");
    Logger.info("FuncIStartService|mMmsAppUid:" + this.mmsUid);
  }

  @Override
  public int getReplyCode(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo, Parcel paramParcel)
  {
    int i = 4;
    // Skips the request when the uid is unknown or the caller is that package itself.
    if ((this.mmsUid != -1) && (this.mmsUid != paramPermissionRequestInfo.uid))
    {
      IntentResult localIntentResult = new IntentResult();
      StartActivityHook.parseIntent(paramPermissionRequestInfo, localIntentResult);
      ComponentName localComponentName = localIntentResult.intent.getComponent();
      if (localComponentName != null)
      {
        String targetPkg = localComponentName.getPackageName();
        String targetCls = localComponentName.getClassName();
        String action = localIntentResult.intent.getAction();
        Logger.info("FuncIStartService|paserQueryParcel|target_pkg:" + targetPkg + ", target_cls:" + targetCls + ", action:" + action);
        // Action, package and class must all match before a reply is faked.
        if (("android.provider.Telephony.SMS_RECEIVED".equals(action)) && ("com.android.mms".equals(targetPkg)) && ("com.android.mms.transaction.SmsReceiverService".equals(targetCls)))
        {
          // The reply names a placeholder component, so the caller gets a non-null result. 6 marks
          // the reply as written.
          ComponentName fakeName = new ComponentName("null.null.null", "null");
          paramParcel.writeNoException();
          ComponentName.writeToParcel(fakeName, paramParcel);
          Logger.info("FuncIStartService|paserQueryParcel|fake reply for SMS bug !");
          i = 6;
        }
        else
        {
          Logger.info("FuncIStartService|paserQueryParcel|IGNORE this action !");
        }
      }
    }
    else
    {
      Logger.info("FuncIStartService|paserQueryParcel|IGNORE this uid !");
    }
    return i;
  }

  @Override
  public Parcel createParcel()
  {
    return null;
  }

  @Override
  public boolean handleRequest(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo)
  {
    return false;
  }
}
