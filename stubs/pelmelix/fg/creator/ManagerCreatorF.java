/* Stand-in for the vendor SDK's factory of the foreground managers (pelmelix.fg.creator). */
package pelmelix.fg.creator;

import pelmelix.common.creator.ManagerCreatorC;

public final class ManagerCreatorF {
    private ManagerCreatorF() {
    }

    public static <T> T getManager(Class<T> type) {
        return ManagerCreatorC.getManager(type);
    }
}
