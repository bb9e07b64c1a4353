/* Stand-in for the vendor SDK's contact entity (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public class ContactEntity {
    public int id;
    public String phonenum;
    public String name;
}
