/* Stand-in for the vendor SDK's lookup in the phone's own contacts (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public abstract class AbsSysDao {
    public abstract boolean contains(String phonenum);
}
