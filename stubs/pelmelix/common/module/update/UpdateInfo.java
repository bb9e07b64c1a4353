/* Stand-in for the vendor SDK's update item (pelmelix.common.module.update): one newer data file and
 * where it comes from. */
package pelmelix.common.module.update;

import java.io.File;

public class UpdateInfo {
    final String fileName;
    final File source;

    UpdateInfo(String fileName, File source) {
        this.fileName = fileName;
        this.source = source;
    }
}
