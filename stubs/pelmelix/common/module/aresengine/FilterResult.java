/* Stand-in for the vendor SDK's filter result handed to the DAOs with each entity they store (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public class FilterResult {
}
