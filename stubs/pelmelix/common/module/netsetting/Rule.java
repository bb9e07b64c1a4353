/* Stand-in for the vendor SDK's firewall rule (pelmelix.common.module.netsetting.Rule): one app's
 * uid and its verdict ("ACCEPT" or "DROP") for mobile data. */
package pelmelix.common.module.netsetting;

public class Rule {
    public int type;
    public int uid;
    public String uidMobileVerdict;
}
