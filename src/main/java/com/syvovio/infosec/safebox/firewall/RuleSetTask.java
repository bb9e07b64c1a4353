/*
 * Applies one mobile-data rule on a worker thread. It resolves the app label to a uid and hands
 * the library a single rule with an ACCEPT or DROP mobile verdict. Only for a controller with
 * toasts on does it record the change in the shared preferences, where a stored key means dropped.
 * An unknown label is removed from storage instead. Outcome messages go to the controller's
 * ToastHandler.
 */
package com.syvovio.infosec.safebox.firewall;

import android.os.Message;
import android.util.Log;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.netsetting.Rule;

class RuleSetTask implements Runnable {
    final FirewallController controller;
    private final String appLabel;
    private final boolean allow;

    RuleSetTask(FirewallController controller, String appLabel, boolean allow) {
        this.controller = controller;
        this.appLabel = appLabel;
        this.allow = allow;
    }

    public void run() {
        int uid = FirewallController.getUidForLabel(appLabel);
        if (uid == -1) {
            // Removed whatever showToasts is, so a replay from the activity or boot service also
            // clears keys for labels no installed app has.
            FirewallController.prefsEditor.remove(appLabel);
            FirewallController.prefsEditor.commit();

            Message msg = Message.obtain();
            msg.obj = FirewallController.appContext.getString(R.string.no_app);
            this.controller.toastHandler.sendMessage(msg);
            Log.d(FirewallController.managerTag, appLabel+" NO  APP");
        } else {
            Rule mobileRule = new Rule();
            mobileRule.type = 1;
            mobileRule.uid = uid;
            if (allow) {
                mobileRule.uidMobileVerdict = "ACCEPT";
            } else {
                mobileRule.uidMobileVerdict = "DROP";
            }

            List frules = new ArrayList();
            frules.add(mobileRule);
            FirewallController.firewallManager.setRules(frules);
            // Storage follows the verdict: allow removes the key, drop stores it. Only the key's
            // presence is ever read, never its value.
            if (allow) {
                if (this.controller.showToasts){
                    FirewallController.prefsEditor.remove(appLabel);
                    FirewallController.prefsEditor.commit();
                    Log.d(FirewallController.managerTag, appLabel + " remove APP " + appLabel);
                }
            } else {
                if (this.controller.showToasts){
                    FirewallController.prefsEditor.putString(appLabel, "");
                    FirewallController.prefsEditor.commit();
                    Log.d(FirewallController.managerTag, appLabel + " add APP " + appLabel);
                }
            }
            // Reached for both verdicts once setRules returns.
            Message msg = Message.obtain();
            msg.obj = FirewallController.appContext.getString(R.string.set_succ);
            this.controller.toastHandler.sendMessage(msg);
            Log.d(FirewallController.managerTag, appLabel+" Set succ");

        }
    }
}
