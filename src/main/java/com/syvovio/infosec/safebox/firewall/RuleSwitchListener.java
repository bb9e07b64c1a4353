/*
 * Handles a row's switch change: records the new state for its position, then applies the rule
 * through the adapter's controller. When root or the firewall feature is unavailable, it instead
 * shows a toast and forces the switch back on. On means allowed, so a refusal leaves the app
 * allowed.
 */
package com.syvovio.infosec.safebox.firewall;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.AppInfo;

import pelmelix.common.utils.ScriptHelper;

class RuleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AppListAdapter adapter;
    private final int position;
    private final AppInfo appInfo;

    RuleSwitchListener(AppListAdapter adapter2, int position, AppInfo appInfo) {
        this.adapter = adapter2;
        this.position = position;
        this.appInfo = appInfo;
    }
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Switch botonClicked = (Switch) buttonView;

        adapter.checkedStates.set(this.position, botonClicked.isChecked());

        if (ScriptHelper.acquireRoot() != 0) {
            Toast.makeText(adapter.context, R.string.no_root, Toast.LENGTH_SHORT).show();
            // When the switch was off, this re-enters onCheckedChanged. The nested call fails the
            // same check, toasts again, and its setChecked(true) no longer changes the state, so
            // the recursion stops there.
            botonClicked.setChecked(true);

            Log.d("Firewall_list"," add APP " + (String) this.appInfo.getByKey("appName"));
        } else if (FirewallController.firewallManager.getFeature() == 0) {
            Toast.makeText(adapter.context, R.string.firewall_fail,
                    Toast.LENGTH_SHORT).show();
            botonClicked.setChecked(true);
        } else {
            // isChecked true sends ACCEPT and false sends DROP; because this controller has toasts
            // on, the task also updates storage.
            adapter.firewallController.setRuleAsync(
                    (String) this.appInfo.getByKey("appName"), isChecked);

        }
    }
}
