/* Stand-in for the vendor SDK's dual-SIM callback (pelmelix.common): the app tells the SDK the
 * subscriber id of each SIM slot. */
package pelmelix.common;

public interface IDualPhoneInfoFetcher {
    String getIMSI(int slotID);
}
