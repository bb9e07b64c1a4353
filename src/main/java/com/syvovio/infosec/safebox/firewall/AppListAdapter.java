/*
 * Backs one firewall app list. Each row shows an app's icon and label, plus a switch that is on
 * when the label is not a key in the "Firewall_list" preferences, meaning mobile traffic is
 * allowed. Rows come from setApps, which also resets the per-row checked states to false. Each
 * drawn switch gets a RuleSwitchListener tied to its position and AppInfo. That listener asks this
 * adapter's own FirewallController, built with toasts on, to apply a rule, and that controller's
 * task is the one that writes or removes the stored label.
 */
package com.syvovio.infosec.safebox.firewall;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class AppListAdapter extends BaseAdapter {
    Context context;
    public ArrayList apps;
    FirewallController firewallController;
    private  SharedPreferences prefs;
    private static String prefsName = "Firewall_list";
    /**
     * Holds one Boolean per row, parallel to apps. setApps must run before setChecked, or set on a
     * missing index throws.
     */
    ArrayList checkedStates;
    public AppListAdapter(Context context) {
        this.apps = new ArrayList();
        this.context = context;
        this.firewallController = new FirewallController(this.context, true);
        this.checkedStates = new ArrayList();
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        prefsEditor = prefs.edit();
    }

    public void setChecked(int pos, Boolean val){
        this.checkedStates.set(pos, val);
    }
    private  Editor prefsEditor;
    public void setApps(ArrayList apps) {
        this.apps = apps;
        this.checkedStates.clear();
        for (int i = 0; i < apps.size(); i++) {
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }
    /**
     * Returns false when the given string, here an app label, is any key in the preferences.
     * Stored values are never looked at, so an empty preferences file means every app is allowed.
     */
    public boolean isAllowed(String pkg) {
        Map allRules = prefs.getAll();
        Iterator alliterator = allRules.entrySet().iterator();
        boolean allowed = true;
        while (alliterator.hasNext()) {
            Map.Entry entry = (Map.Entry) alliterator.next();
            String key = (String) entry.getKey();
            if (pkg.equals(key)) {
                allowed = false;
                break;
            }
        }
        return allowed;
    }
    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.apps.get(pos);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int pos, View v, ViewGroup vg) {
        if (v == null) {
            LayoutInflater view = LayoutInflater.from(context);
            v = view.inflate(R.layout.firewall_item_layout, null);
        }

        AppInfo appInfo = (AppInfo) apps.get(pos);

        Switch cb_mobile = ((Switch) v.findViewById(R.id.cb_mobile));

        // a recycled view still carries the listener of its previous row
        cb_mobile.setOnCheckedChangeListener(null);
        // The switch state comes from storage on every bind, not from checkedStates.
        cb_mobile.setChecked(this
                .isAllowed((String) appInfo.getByKey("appName")));

        Log.d(prefsName," add APP " + "appName");
        // Attached only after setChecked, so giving a row its initial state never triggers a rule
        // change.
        cb_mobile.setOnCheckedChangeListener(new RuleSwitchListener(this, pos, appInfo));

        ((ImageView) v.findViewById(R.id.icon)).setImageDrawable((Drawable) appInfo.getByKey("icon"));
        ((TextView) v.findViewById(R.id.text)).setText(new StringBuffer().append(appInfo.getByKey("appName")));

        return v;
    }

}
