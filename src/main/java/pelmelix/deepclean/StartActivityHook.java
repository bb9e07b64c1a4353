package pelmelix.deepclean;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class StartActivityHook extends PackageHook
{
  /**
   * The last package reported to onStartApp, used to drop repeats.
   */
  private String lastTargetPkg;

  public StartActivityHook()
  {
    this.replyCode = 6;
    this.interfaceName = "android.app.IActivityManager";
    this.funcId = -1;
    this.funcName = "START_ACTIVITY_TRANSACTION";
    this.multiCode = false;
  }

  @Override
  public int getReplyCode(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo, Parcel paramParcel)
  {
    Logger.info("FuncIStartActivity|paserQueryParcel");
    IntentResult localIntentResult = new IntentResult();
    StartActivityHook.parseIntent(paramPermissionRequestInfo, localIntentResult);
    Logger.info("action: " + localIntentResult.intent.getAction());
    String dataString = localIntentResult.intent.getDataString();
    Logger.info("uri: " + dataString);
    ComponentName localComponentName = localIntentResult.intent.getComponent();
    if (localComponentName != null)
    {
      String targetPkg = localComponentName.getPackageName();
      Logger.info("FuncIStartActivity|paserQueryParcel|targetPkg:" + targetPkg);
      // Notifies only when the target changes. The sequence A, A, B notifies A, then B.
      if ((targetPkg != null) && (!targetPkg.equals(this.lastTargetPkg)))
      {
        this.lastTargetPkg = targetPkg;
        // Without a callback, lastTargetPkg still updates, so a repeat start of that package is
        // not reported later either.
        if ((paramServiceCallback != null) && (paramServiceCallback.getCallback() != null))
        {
          Logger.info("FuncIStartActivity|paserQueryParcel|notify onStartApp...");
          paramServiceCallback.getCallback().onStartApp(targetPkg);
        }
      }
    }
    int i;
    // answer this USSD dial uri with a fake reply and broadcast which packages asked for it
    if ((dataString != null) && ("tel:*2767*3855%23".equals(dataString)))
    {
      // The fake reply is no exception plus result 0. Returning 6 marks the reply as written.
      paramParcel.writeNoException();
      paramParcel.writeInt(0);
      Context localContext = ServiceLocator.getInstance().getContext();
      PackageManager localPackageManager = localContext.getPackageManager();
      String[] pkgs = null;
      try
      {
        // A throw or a null result both leave pkgs null.
        pkgs = localPackageManager.getPackagesForUid(paramPermissionRequestInfo.uid);
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
      Intent localIntent = new Intent("com.tencent.tmsecure.ACTION_USSD_BLOCKED");
      Bundle localBundle = new Bundle();
      localIntent.putExtra("data", localBundle);
      localBundle.putInt("uid", paramPermissionRequestInfo.uid);
      localBundle.putInt("pid", paramPermissionRequestInfo.pid);
      // A null package list is sent as one empty string, so receivers always get a non-null array.
      localBundle.putStringArray("pkgs", pkgs == null ? new String[] { "" } : pkgs);
      localContext.sendBroadcast(localIntent);
      Logger.info("FuncIStartActivity|paserQueryParcel|fake reply for USSID !");
      i = 6;
    }
    else
    {
      Logger.info("FuncIStartActivity|paserQueryParcel|IGNORE this uri ...");
      i = 4;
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
