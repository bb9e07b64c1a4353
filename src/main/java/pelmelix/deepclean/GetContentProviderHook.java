package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.HookActionItem;
import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

public class GetContentProviderHook extends ActivityManagerHook
{
  public GetContentProviderHook()
  {
    this.funcId = -1;
    this.funcName = "GET_CONTENT_PROVIDER_TRANSACTION";
    this.flags = (HookActionItem.ACTION_ABORT | HookActionItem.ACTION_ASK);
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
      Logger.info("GET_CONTENT_PROVIDER_TRANSACTION");
      localParcel.enforceInterface(paramPermissionRequestInfo.processName);
      // The caller binder is read only to reach the authority name.
      localParcel.readStrongBinder();
      String str = localParcel.readString();
      Logger.info("name: " + str);
      // Authority to requestId: contacts 2, call_log 3, sms and mms-sms 4, mms 24.
      if ((str.equals("contacts")) || (str.equals("com.android.contacts")))
      {
        paramPermissionRequestInfo.requestId = 2;
        Logger.info("R_VISIT_CONTACT_DATA:" + str);
      }
      else if (str.equals("call_log"))
      {
        paramPermissionRequestInfo.requestId = 3;
        Logger.info("R_VISIT_CALL_LOG_DATA:" + str);
      }
      else if ((str.equals("sms")) || (str.equals("mms-sms")))
      {
        paramPermissionRequestInfo.requestId = 4;
        Logger.info("R_VISIT_SMS_DATA:" + str);
      }
      else if (str.equals("mms"))
      {
        paramPermissionRequestInfo.requestId = 24;
        Logger.info("R_VISIT_MMS_DATA:" + str);
      }
      else if (str.equals("telephony"))
      {
        // telephony is only logged and keeps the incoming requestId.
        Logger.info("R_VISIT_TELEPHONY_DATA:" + str);
      }
      // Called for every non-empty request, even when no branch changed requestId.
      filterRequestId(paramPermissionRequestInfo.requestId, paramPermissionRequestInfo);
    }
    return true;
  }
}
