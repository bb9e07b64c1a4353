/* Stand-in for the vendor SDK's counter snapshot (pelmelix.bg.module.network): the last byte count a
 * monitor read. */
package pelmelix.bg.module.network;

public class NetDataEntity {
    public long mBytes;
}
