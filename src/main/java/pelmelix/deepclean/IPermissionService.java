/*
 * Declares the binder interface of a remote permission service. PermissionServiceProxy implements
 * it by sending each call as a transaction, covering status and permission queries, single and
 * bulk edits of a PermissionTable, callback registration and enabling. Methods that declare
 * RemoteException pass transport failures to the caller, while the proxy's other methods catch
 * failures themselves.
 */
package pelmelix.deepclean;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.permissionfw.permission.export.PermissionIpcResult;
import com.tencent.permissionfw.permission.export.PermissionTable;
import com.tencent.permissionfw.permission.export.PermissionTableItem;

import java.util.List;

public abstract interface IPermissionService
  extends IInterface
{
  /**
   * The proxy returns -1 when the call fails.
   */
  public abstract int getStatus(int paramInt);
  
  public abstract int checkPermission(int paramInt, String paramString);
  
  public abstract void setPermissionState(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException;
  
  /**
   * Sends the cookie and the result, followed by the given parcel's marshalled bytes when that
   * parcel is not null.
   */
  public abstract void clearBlockingState(int paramInt, PermissionIpcResult paramPermissionIpcResult, Parcel paramParcel);
  
  public abstract void updateTable(PermissionTable paramPermissionTable)
    throws RemoteException;
  
  public abstract void addItem(PermissionTableItem paramPermissionTableItem)
    throws RemoteException;
  
  public abstract void updateItems(List paramList)
    throws RemoteException;
  
  public abstract void registerCallback(PermissionCallback paramPermissionCallback)
    throws RemoteException;
  
  public abstract void setEnabled(boolean paramBoolean)
    throws RemoteException;
  
  public abstract void removeItem(PermissionTableItem paramPermissionTableItem);
  
  public abstract void removeItems(List paramList)
    throws RemoteException;
  
  public abstract void updateItem(PermissionTableItem paramPermissionTableItem);
}
