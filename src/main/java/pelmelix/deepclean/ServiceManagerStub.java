/*
 * Server-side base that decodes incoming service-manager transactions into the IServiceManager
 * methods a subclass implements, writing the no-exception header and any results into the reply.
 * Each handled request first has its interface token checked against DESCRIPTOR, which is taken
 * from ConfigUtil when the class loads.
 */
package pelmelix.deepclean;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceManagerStub
  extends Binder
  implements IServiceManager
{
  public static final String DESCRIPTOR = ConfigUtil.getString(1);
  
  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    // Codes 2 and 5 and any unknown code go to Binder's default handling, which calls none of the
    // interface methods.
    case 2: 
    case 5: 
    default: 
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    case 1: 
      // enforceInterface throws SecurityException when the caller's token differs, before any
      // argument is read.
      paramParcel1.enforceInterface(DESCRIPTOR);
      IBinder localIBinder = getService(paramParcel1.readString());
      paramParcel2.writeNoException();
      paramParcel2.writeStrongBinder(localIBinder);
      return true;
    case 3: 
      paramParcel1.enforceInterface(DESCRIPTOR);
      String str2 = paramParcel1.readString();
      IBinder localIBinder2 = paramParcel1.readStrongBinder();
      int j = paramParcel1.readInt();
      addServiceWithFlags(str2, localIBinder2, j);
      paramParcel2.writeNoException();
      return true;
    case 4: 
      paramParcel1.enforceInterface(DESCRIPTOR);
      String[] arrayOfString = listServices();
      paramParcel2.writeNoException();
      paramParcel2.writeStringArray(arrayOfString);
      return true;
    case 6: 
      paramParcel1.enforceInterface(DESCRIPTOR);
      boolean bool = checkService(paramParcel1.readString());
      paramParcel2.writeNoException();
      // The boolean goes out as an int: if checkService returns true for "foo", the reply is the
      // no-exception header followed by 1.
      int i = 0;
      if (bool) {
        i = 1;
      }
      paramParcel2.writeInt(i);
      return true;
    case 7: 
      paramParcel1.enforceInterface(DESCRIPTOR);
      String str1 = paramParcel1.readString();
      IBinder localIBinder1 = paramParcel1.readStrongBinder();
      addService(str1, localIBinder1);
      paramParcel2.writeNoException();
      return true;
    // Answers the standard interface query with DESCRIPTOR alone, without a token check or
    // no-exception header.
    case IBinder.INTERFACE_TRANSACTION: 
      paramParcel2.writeString(DESCRIPTOR);
      return true;
    }
  }
}
