/* Stand-in for the vendor SDK's list of recent calls (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public interface ILastCallLogDao {
    boolean contains(String phonenum);

    void update(CallLogEntity callLog);
}
