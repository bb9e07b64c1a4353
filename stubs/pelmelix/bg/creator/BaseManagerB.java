/* Stand-in for the vendor SDK's base of the background managers (pelmelix.bg.creator). */
package pelmelix.bg.creator;

import pelmelix.common.creator.BaseManagerC;

public abstract class BaseManagerB extends BaseManagerC {
}
