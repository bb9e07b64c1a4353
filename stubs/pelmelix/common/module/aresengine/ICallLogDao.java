/* Stand-in for the vendor SDK's store of the calls the filter handled (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public interface ICallLogDao {
    long insert(CallLogEntity entity, FilterResult result);
}
