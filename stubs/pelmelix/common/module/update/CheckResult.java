/* Stand-in for the vendor SDK's update-check result (pelmelix.common.module.update): the data files
 * that have a newer version. */
package pelmelix.common.module.update;

import java.util.List;

public class CheckResult {
    public List mUpdateInfoList;
}
