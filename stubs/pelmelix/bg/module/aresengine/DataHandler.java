/* Stand-in for the vendor SDK's result handler of an interceptor (pelmelix.bg.module.aresengine):
 * tells its callbacks what the filter decided. */
package pelmelix.bg.module.aresengine;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.aresengine.TelephonyEntity;

public class DataHandler {
    private final List<DataHandlerCallback> callbacks = new ArrayList<DataHandlerCallback>();

    public void addCallback(DataHandlerCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(DataHandlerCallback callback) {
        callbacks.remove(callback);
    }

    /** Hands on a decision: the check that decided (FilterConfig bit) and the state it gave. */
    public void notify(TelephonyEntity entity, int filterBit, int state, Object... extra) {
        for (DataHandlerCallback callback : new ArrayList<DataHandlerCallback>(callbacks)) {
            callback.onCallback(entity, filterBit, state, extra);
        }
    }

    public interface DataHandlerCallback {
        void onCallback(TelephonyEntity entity, int filterBit, int state, Object... extra);
    }
}
