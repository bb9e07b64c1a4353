/* Stand-in for the vendor SDK's factory of the background managers (pelmelix.bg.creator). */
package pelmelix.bg.creator;

import pelmelix.common.creator.ManagerCreatorC;

public final class ManagerCreatorB {
    private ManagerCreatorB() {
    }

    public static <T> T getManager(Class<T> type) {
        return ManagerCreatorC.getManager(type);
    }
}
