/*
 * Client-side proxy that turns IPermissionService calls into transactions on a remote binder.
 * Every method obtains a request Parcel and a reply Parcel, writes the int 20100404 and then an
 * interface token from the descriptor given at construction, appends its arguments, and transacts
 * with a fixed code. It then checks the reply for a remote exception and recycles both parcels in
 * a finally block. Only getStatus and checkPermission wait for a reply value; the rest pass flag
 * 1, IBinder.FLAG_ONEWAY.
 */
package pelmelix.deepclean;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.permissionfw.permission.export.PermissionIpcResult;
import com.tencent.permissionfw.permission.export.PermissionTable;
import com.tencent.permissionfw.permission.export.PermissionTableItem;

import java.util.List;

public class PermissionServiceProxy
  implements IPermissionService
{
  /**
   * The binder that every transaction is sent to; asBinder returns it unchanged.
   */
  private IBinder remote;
  /**
   * Written as the interface token in every request. It is public and mutable, so changing it
   * affects all later calls.
   */
  public String descriptor;
  
  PermissionServiceProxy(IBinder paramIBinder, String paramString)
  {
    this.remote = paramIBinder;
    this.descriptor = paramString;
  }
  
  /**
   * Returns null for a null binder; otherwise it always wraps the binder in a new proxy without
   * looking for a local implementation.
   */
  public static IPermissionService asInterface(IBinder paramIBinder, String paramString)
  {
    if (paramIBinder != null) {
      return new PermissionServiceProxy(paramIBinder, paramString);
    }
    return null;
  }
  
  @Override
  public int getStatus(int paramInt)
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      localParcel1.writeInt(paramInt);
      // Code 10 is sent synchronously (flag 0) because the reply int is the result. Any failure,
      // including a remote exception raised by readException, is printed and turned into -1.
      this.remote.transact(10, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      return i;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return -1;
  }
  
  @Override
  public int checkPermission(int paramInt, String paramString)
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      localParcel1.writeInt(paramInt);
      localParcel1.writeString(paramString);
      // Sends the id and the string under code 6 and waits for the int reply; as in getStatus, -1
      // also stands for any failure.
      this.remote.transact(6, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      return i;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
    return -1;
  }
  
  @Override
  public void setPermissionState(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      localParcel1.writeInt(paramInt1);
      localParcel1.writeInt(paramInt2);
      localParcel1.writeInt(paramInt3);
      // One-way code 4: no reply data comes back, so readException has nothing to raise, and
      // exceptions from transact reach the caller.
      this.remote.transact(4, localParcel1, localParcel2, 1);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  @Override
  public void clearBlockingState(int paramInt, PermissionIpcResult paramPermissionIpcResult, Parcel paramParcel)
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      localParcel1.writeInt(paramInt);
      // The result is written without a presence flag, unlike the table and item arguments in the
      // other methods. When the parcel argument is null, the request simply ends after the result.
      paramPermissionIpcResult.writeToParcel(localParcel1, 0);
      if (paramParcel != null) {
        localParcel1.writeByteArray(paramParcel.marshall());
      }
      this.remote.transact(17, localParcel1, localParcel2, 1);
      localParcel2.readException();
      // Logged through Logger only after the one-way transaction was handed off; a null result is
      // shown as -1.
      Logger.info(new StringBuilder("IDummyServiceCallbackV2|clearBlockingState|cookie: ").append(paramInt).append(", result: ")
          .append(paramPermissionIpcResult != null ? paramPermissionIpcResult.resultCode : -1).toString());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  @Override
  public void updateTable(PermissionTable paramPermissionTable)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      // Nullable arguments are preceded by 1 when present and 0 when null, and nothing else
      // follows a 0, so a null table sends only the prefix, the token and 0.
      if (paramPermissionTable != null)
      {
        localParcel1.writeInt(1);
        paramPermissionTable.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      // Code 3, one-way; a RemoteException or runtime failure here reaches the caller, unlike
      // removeItem and updateItem, which swallow errors.
      this.remote.transact(3, localParcel1, localParcel2, 1);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  @Override
  public void addItem(PermissionTableItem paramPermissionTableItem)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      if (paramPermissionTableItem != null)
      {
        localParcel1.writeInt(1);
        paramPermissionTableItem.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      this.remote.transact(5, localParcel1, localParcel2, 1);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  @Override
  public void updateItems(List paramList)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      if (paramList != null)
      {
        localParcel1.writeInt(1);
        // writeTypedList adds its own element count after the 1 flag; code 9 is one-way.
        localParcel1.writeTypedList(paramList);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      this.remote.transact(9, localParcel1, localParcel2, 1);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  @Override
  public void registerCallback(PermissionCallback paramPermissionCallback)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      // A null callback is sent as a null binder; otherwise the receiver gets the callback's
      // binder to call back through.
      localParcel1.writeStrongBinder(paramPermissionCallback != null ? paramPermissionCallback.asBinder() : null);
      this.remote.transact(1, localParcel1, localParcel2, 1);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  @Override
  public void setEnabled(boolean paramBoolean)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      // true is encoded as 1 and false as 0, under one-way code 2.
      this.remote.transact(2, localParcel1, localParcel2, 1);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }
  
  @Override
  public void removeItem(PermissionTableItem paramPermissionTableItem)
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      if (paramPermissionTableItem != null)
      {
        localParcel1.writeInt(1);
        paramPermissionTableItem.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      // Code 7, one-way; any failure is printed and discarded, so callers never see it.
      this.remote.transact(7, localParcel1, localParcel2, 1);
      localParcel2.readException();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  @Override
  public void removeItems(List paramList)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      if (paramList != null)
      {
        localParcel1.writeInt(1);
        localParcel1.writeTypedList(paramList);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      // Bulk removal mirrors updateItems under code 15 but, unlike removeItem, lets failures
      // propagate.
      this.remote.transact(15, localParcel1, localParcel2, 1);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  @Override
  public void updateItem(PermissionTableItem paramPermissionTableItem)
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInt(20100404);
      localParcel1.writeInterfaceToken(this.descriptor);
      if (paramPermissionTableItem != null)
      {
        localParcel1.writeInt(1);
        paramPermissionTableItem.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      // Code 8, one-way; as in removeItem, errors are printed and swallowed rather than thrown.
      this.remote.transact(8, localParcel1, localParcel2, 1);
      localParcel2.readException();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
