/* Stand-in for the vendor SDK's entity converter, applied before an entity is stored (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public interface IEntityConverter {
    CallLogEntity convert(CallLogEntity entity);

    SmsEntity convert(SmsEntity entity);
}
