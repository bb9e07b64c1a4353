/* Stand-in for the vendor SDK's app record (pelmelix.common.module.software): what SoftwareManager
 * read about one installed package. */
package pelmelix.common.module.software;

import java.util.HashMap;

public final class AppEntity {
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    void put(String key, Object value) {
        values.put(key, value);
    }

    /** "signatureCermMD5": the MD5 of the signing certificate, in hex. */
    public Object get(String key) {
        return values.get(key);
    }

    public boolean isSystemApp() {
        return Boolean.TRUE.equals(values.get("isSystem"));
    }
}
