/* Stand-in for the vendor SDK's traffic record (pelmelix.common.module.network): one day's usage with
 * the month's total, used and remaining amounts, in bytes. */
package pelmelix.common.module.network;

public class NetworkInfoEntity {
    public long mTotalForMonth;
    public long mUsedForMonth;
    public long mUsedForDay;
    public long mRetialForMonth;
}
