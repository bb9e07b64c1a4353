/*
 * Makes a tap anywhere on a personal-list row flip that row's switch, then records the resulting
 * state in the adapter at the tapped position.
 */
package com.syvovio.infosec.safebox.firewall;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Switch;

import com.syvovio.infosec.safebox.R;

class PersonalItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalAppFragment fragment;

    PersonalItemClickListener(PersonalAppFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView parent, View root, int position, long id) {

        Switch checker = (Switch) root.findViewById(R.id.cb_mobile);
        // The switch's RuleSwitchListener checks root and the feature and applies the rule.
        checker.setChecked(!checker.isChecked());
        AppListAdapter adapter = (AppListAdapter) fragment.listView.getAdapter();

        // Reads the switch again after the flip, since its listener may have forced it back on
        // when root or the feature is missing.
        adapter.setChecked(position, checker.isChecked());
    }
}
