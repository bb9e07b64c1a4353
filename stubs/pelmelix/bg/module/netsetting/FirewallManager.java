/* Stand-in for the vendor SDK's firewall manager (pelmelix.bg.module.netsetting): the phone's packet
 * filter can't run here, so it keeps the uid rules it is given and answers them. */
package pelmelix.bg.module.netsetting;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelmelix.bg.creator.BaseManagerB;
import pelmelix.common.module.netsetting.Rule;

public class FirewallManager extends BaseManagerB {
    private final Map<Integer, String> mobileVerdicts = new HashMap<Integer, String>();
    private boolean inited;

    @Override
    public void onCreate(Context context) {
    }

    /** 0 when the phone has no firewall; this one keeps its rules itself. */
    public int getFeature() {
        return 1;
    }

    public boolean isInited() {
        return inited;
    }

    public synchronized boolean init(List<Rule> rules) {
        mobileVerdicts.clear();
        setRules(rules);
        inited = true;
        return true;
    }

    public synchronized void setRules(List<Rule> rules) {
        for (Rule rule : rules) {
            mobileVerdicts.put(rule.uid, rule.uidMobileVerdict);
        }
    }

    /** The mobile-data verdict set for the uid, or null when none was. */
    public synchronized String getMobileVerdict(int uid) {
        return mobileVerdicts.get(uid);
    }
}
