/*
 * Declares lookup, registration, listing and existence checks for named binder services;
 * ServiceManagerStub decodes incoming transactions into these five calls.
 */
package pelmelix.deepclean;

import android.os.IBinder;
import android.os.IInterface;

public abstract interface IServiceManager
  extends IInterface
{
  public abstract IBinder getService(String paramString);
  
  public abstract void addService(String paramString, IBinder paramIBinder);
  
  public abstract String[] listServices();
  
  public abstract void addServiceWithFlags(String paramString, IBinder paramIBinder, int paramInt);
  
  public abstract boolean checkService(String paramString);
}
