/*
 * Looks up a string by key in a properties file from the application's assets. The whole file is
 * opened and parsed again on every call, and the stream is closed in finally.
 */
package pelmelix.deepclean;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

import pelmelix.common.PELMELIXContext;

public class LanStrings
{
    public static String getString(String key)
    {
        return getStringFromAsset(key, "tms_v5_lan_str.cfg");
    }

    public static String getStringFromAsset(String key, String fileName)
    {
        Context context = PELMELIXContext.getApplicaionContext();
        InputStream stream = null;

        try
        {
            Properties properties = new Properties();
            stream = context.getResources().getAssets().open(fileName, 1);
            properties.load(stream);
            return properties.getProperty(key);
        }
        catch (Exception e)
        {
            // Any failure, such as a missing asset, gives an empty string. A key that is absent
            // from a readable file gives null from getProperty instead.
            e.getMessage();
            return "";
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (Exception e)
                {
                    ;
                }
            }

        }
    }
}
