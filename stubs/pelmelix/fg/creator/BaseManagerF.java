/* Stand-in for the vendor SDK's base of the foreground managers (pelmelix.fg.creator). */
package pelmelix.fg.creator;

import pelmelix.common.creator.BaseManagerC;

public abstract class BaseManagerF extends BaseManagerC {
}
