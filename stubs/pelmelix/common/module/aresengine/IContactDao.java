/* Stand-in for the vendor SDK's number list (black, white or private) (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public interface IContactDao {
    boolean contains(String phonenum, int flag);
}
