/*
 * Parses the string Build.VERSION.SDK into an int; a non-numeric value throws
 * NumberFormatException.
 */
package pelmelix.deepclean;

import android.os.Build;

public final class SdkVersion
{
  public static int getSdkVersion()
  {
    return new Integer(Build.VERSION.SDK).intValue();
  }
}
