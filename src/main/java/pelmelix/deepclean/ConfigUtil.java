package pelmelix.deepclean;

/**
 * The SDK's hidden string table. Its entries are not written out here, so every index gives "".
 */
public class ConfigUtil
{
  public static String getString(int paramInt)
  {
    return "";
  }
}
