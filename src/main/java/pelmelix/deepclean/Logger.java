/*
 * Writes to the Android log at four levels, only while ServiceLocator reports debug mode, and uses
 * its tag. The flag is checked on every call, so switching it takes effect at once, but callers
 * still build the message string.
 */
package pelmelix.deepclean;

import android.util.Log;

public class Logger
{
  public static void info(String paramString)
  {
    if (ServiceLocator.getInstance().isDebug()) {
      Log.i(ServiceLocator.getInstance().getTag(), paramString);
    }
  }
  
  public static void debug(String paramString)
  {
    if (ServiceLocator.getInstance().isDebug()) {
      Log.d(ServiceLocator.getInstance().getTag(), paramString);
    }
  }
  
  public static void warn(String paramString)
  {
    if (ServiceLocator.getInstance().isDebug()) {
      Log.w(ServiceLocator.getInstance().getTag(), paramString);
    }
  }
  
  public static void error(String paramString)
  {
    if (ServiceLocator.getInstance().isDebug()) {
      Log.e(ServiceLocator.getInstance().getTag(), paramString);
    }
  }
}
