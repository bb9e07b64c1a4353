package com.syvovio.infosec.safebox.firewall;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Switch;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.AppInfo2;

import pelmelix.common.utils.ScriptHelper;

/**
 * Tapping a row toggles its switch and applies the new state the same way flipping the switch
 * does.
 */
class PersonalItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalAppFragment fragment;

    PersonalItemClickListener(PersonalAppFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView parent, View root, int position, long id) {

        Switch checker = (Switch) root.findViewById(R.id.cb_mobile);
        // This setChecked also fires the RuleSwitchListener set in getView, which runs its own
        // checks and rule call before the lines below.
        checker.setChecked(!checker.isChecked());
        AppListAdapter adapter = (AppListAdapter) fragment.listView.getAdapter();

        adapter.setChecked(position, checker.isChecked());

        // With no root or no firewall feature, the switch is forced back on so a refused row shows
        // as allowed.
        if (ScriptHelper.acquireRoot() != 0) {
            Toast.makeText(fragment.getActivity(), R.string.no_root, Toast.LENGTH_SHORT).show();
            checker.setChecked(true);
        } else if (adapter.firewallController.firewallManager
                .getFeature() == 0) {
            Toast.makeText(fragment.getActivity(), R.string.firewall_fail,
                    Toast.LENGTH_SHORT).show();
            checker.setChecked(true);
        } else {
            adapter.firewallController.setRuleAsync(
                    (String) ((AppInfo2) adapter.apps.get(position))
                            .getByKey("appName"), checker.isChecked());
        }
    }
}
