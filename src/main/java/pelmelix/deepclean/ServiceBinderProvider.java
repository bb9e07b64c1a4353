package pelmelix.deepclean;

import android.os.IBinder;

public class ServiceBinderProvider
{
  /**
   * The system service binder of that name, or null when it is not there.
   */
  public static IBinder getBinder(String paramString)
  {
    try
    {
      return (IBinder)Class.forName("android.os.ServiceManager").getMethod("getService", String.class).invoke(null, paramString);
    }
    catch (Throwable localThrowable)
    {
      Logger.error("getService: " + localThrowable);
      return null;
    }
  }
}
