/*
 * Returns an APK's package name, or null when the file does not exist or reading it throws
 * anything at all; failures are only printed as stack traces.
 */
package pelmelix.deepclean;

import java.io.File;

public class ApkPackageReader
{
  public static String getPackageName(File paramFile)
  {
    String str = null;
    if (paramFile.exists()) {
      try
      {
        str = new ApkManifestReader(paramFile).getPackageName();
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
      }
    }
    return str;
  }
}
