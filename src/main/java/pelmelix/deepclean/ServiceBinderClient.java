/*
 * Process-wide client for a binder service found through ServiceBinderProvider; its requests start
 * with the interface token and have no leading int. getInstance caches the first client it can
 * build and ignores the descriptor argument on later calls. While no binder is found, it returns
 * null and tries again on the next call. Each request method catches every exception and falls
 * back to false or null.
 */
package pelmelix.deepclean;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceBinderClient
{
  private String descriptor;
  private IBinder remote;
  private static ServiceBinderClient instance = null;
  
  private ServiceBinderClient(String paramString, IBinder paramIBinder)
  {
    this.descriptor = paramString;
    this.remote = paramIBinder;
  }
  
  public static synchronized ServiceBinderClient getInstance(String paramString)
  {
    if (instance == null)
    {
      // The lookup runs inside the synchronized method, so concurrent first calls create only one
      // client.
      IBinder localIBinder = ServiceBinderProvider.getBinder(paramString);
      if (localIBinder != null) {
        instance = new ServiceBinderClient(paramString, localIBinder);
      }
    }
    return instance;
  }
  
  public boolean setPermission(int paramInt, String paramString)
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    boolean bool = false;
    try
    {
      localParcel1.writeInterfaceToken(this.descriptor);
      localParcel1.writeInt(paramInt);
      localParcel1.writeString(paramString);
      // Code 5 is sent with flag 1 (one-way), so true only means the transaction was dispatched,
      // not that anything changed on the remote side.
      bool = this.remote.transact(5, localParcel1, localParcel2, 1);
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
    return bool;
  }
  
  public IBinder getService(String paramString)
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken(this.descriptor);
      localParcel1.writeString(paramString);
      // Differs from getBinder only in using code 1 instead of 2; both wait for the reply and
      // return the binder read from it, or null.
      this.remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      IBinder localIBinder = localParcel2.readStrongBinder();
      return localIBinder;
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
    return null;
  }
  
  public IBinder getBinder(String paramString)
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken(this.descriptor);
      localParcel1.writeString(paramString);
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      IBinder localIBinder = localParcel2.readStrongBinder();
      return localIBinder;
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
    return null;
  }
  
  public boolean isServiceAvailable(String paramString)
  {
    boolean bool = false;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken(this.descriptor);
      localParcel1.writeString(paramString);
      // Any failure leaves the answer false, the same result as a nonzero reply.
      this.remote.transact(6, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // the service reports 0 when it is available
      if (localParcel2.readInt() == 0) {
        bool = true;
      }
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
    return bool;
  }
}
