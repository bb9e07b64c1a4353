/* Stand-in for the vendor SDK's filter settings (pelmelix.common.module.aresengine): the state each
 * check gives. */
package pelmelix.common.module.aresengine;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks: 1 private list, 2 white list, 4 black list, 8 contacts, 16 recent calls, 32 stranger.
 * States: 0 accept, 1 reject, 2 hand on (to the private box), 3 off (the check is skipped).
 */
public class FilterConfig {
    private final Map<Integer, Integer> states = new HashMap<Integer, Integer>();

    public void set(int filterBit, int state) {
        states.put(filterBit, state);
    }

    /** The state set for the check; unset, the private list hands on, the black list rejects, the rest accept. */
    public int get(int filterBit) {
        Integer state = states.get(filterBit);
        if (state != null) {
            return state;
        }
        return filterBit == 1 ? 2 : filterBit == 4 ? 1 : 0;
    }
}
