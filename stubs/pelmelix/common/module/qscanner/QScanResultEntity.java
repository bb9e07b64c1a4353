/* Stand-in for the vendor SDK's scan result (pelmelix.common.module.qscanner): one scanned package
 * or apk file and its rating. */
package pelmelix.common.module.qscanner;

import java.io.Serializable;

public class QScanResultEntity implements Serializable {
    /** 1 safe; a threat is 2 risk, 3 virus, 8 not official, 9 pay risk, 10 account theft, 11 trojan, 12 system flaw. */
    public int type;
    public String packageName;
    public String softName;
    public String path;
    public String discription;
}
