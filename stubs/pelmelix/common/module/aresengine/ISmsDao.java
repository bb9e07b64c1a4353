/* Stand-in for the vendor SDK's store of the SMS the filter handled (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public interface ISmsDao {
    long insert(SmsEntity entity, FilterResult result);
}
