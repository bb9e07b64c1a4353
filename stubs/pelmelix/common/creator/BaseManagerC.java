/* Stand-in for the vendor SDK's manager base (pelmelix.common.creator): a manager gets the context
 * once, when ManagerCreatorC creates it. */
package pelmelix.common.creator;

import android.content.Context;

public abstract class BaseManagerC {
    private Object impl;

    public abstract void onCreate(Context context);

    public int getSingletonType() {
        return 1;
    }

    protected void registerImpl(Object impl) {
        this.impl = impl;
    }

    /** True until onCreate has registered the manager's implementation. */
    protected boolean isUnavailable() {
        return impl == null;
    }
}
