package pelmelix.deepclean;

import android.os.Parcel;

import com.tencent.permissionfw.permission.export.PermissionRequestInfo;

/**
 * One hooked binder call: the interface and transaction it names, the actions it allows, and how
 * a caught request is read and answered. Subclasses read the request's parcel.
 */
public abstract class FuncItem
{
  public String interfaceName;
  public String tag;
  public String funcName;
  public int funcId;
  public int flags;
  public boolean multiCode;

  /**
   * The reply to send when the request is refused; null sends none.
   */
  public Parcel createParcel()
  {
    return null;
  }

  public Parcel buildReply()
  {
    return createParcel();
  }

  /**
   * Reads the request into paramPermissionRequestInfo; true when it is to be reported.
   */
  public boolean handleRequest(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo)
  {
    return false;
  }

  /**
   * 4 lets the call go through unchanged; 6 means the reply parcel has been written here.
   */
  public int getReplyCode(ServiceCallback paramServiceCallback, PermissionRequestInfo paramPermissionRequestInfo, Parcel paramParcel)
  {
    return 4;
  }

  public void filterRequestId(int paramInt, PermissionRequestInfo paramPermissionRequestInfo)
  {
    paramPermissionRequestInfo.requestId = paramInt;
  }
}
