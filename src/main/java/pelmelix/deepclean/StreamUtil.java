package pelmelix.deepclean;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil
{
  public static void closeQuietly(Closeable paramCloseable)
  {
    if (paramCloseable == null)
      return;
    try
    {
      paramCloseable.close();
    }
    catch (IOException localIOException)
    {
    }
  }
}
