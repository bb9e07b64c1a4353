/* Stand-in for the vendor SDK's phone entity, the base of calls and SMS (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public class TelephonyEntity {
    public String phonenum;
}
