/*
 * Hosts the firewall screen, with two pager pages: personal and system apps. Each page lists
 * launcher apps that request the INTERNET permission. onCreate builds the controller, preferences,
 * tabs, pager and adapters; loadAppsIfNeeded then shows a progress dialog and starts AppListLoader
 * on its own thread. The loader calls queryInternetApps twice and applyStoredRules, then posts to
 * updateHandler, which fills the adapters on the main thread. Fragments call back through
 * bindPersonalList and bindSystemList once their views exist to attach the matching adapter, so
 * loading and binding may finish in either order.
 */
package com.syvovio.infosec.safebox.firewall;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.AppInfo;
import com.syvovio.infosec.safebox.a.TabPageChangeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FireWallActivity extends FragmentActivity implements
        PersonalListListener, SystemListListener {
    @Override
    public void bindSystemList(ListView lv) {
        if (systemFragment != null) {
            systemList = systemFragment.getListView();
            if (systemList != null) {
                systemList.setAdapter(systemAdapter);
            }
        }
    }

    @Override
    public void bindPersonalList(ListView lv) {
        if (personalFragment != null) {
            personalList = personalFragment.getListView();
            if (personalList != null) {
                personalList.setAdapter(personalAdapter);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending reload is consumed once, then cleared so later resumes skip it.
        if (needsReload) {
            loadAppsIfNeeded();
            needsReload = false;
        }
    }

    private static String logTag = "FireWallActivity";
    public void loadAppsIfNeeded() {
        // Loads only while a list is missing, so a call after a finished load does nothing.
        // progressDialog must already exist, so setupTabsAndPager has to run first.
        if (this.personalApps == null || this.systemApps == null) {
            progressDialog.setMessage(getResources().getText(
                    R.string.initing_data)
                    + "...");
            // Dialog id 0 is served by onCreateDialog and dismissed by UpdateHandler on message 0.
            showDialog(0);
            Thread loaderWorker = new Thread(new AppListLoader(this));
            loaderWorker.start();
        }
    }

    /**
     * Created with the activity on the main thread, so messages the loader sends from its worker
     * are handled on the UI thread.
     */
    Handler updateHandler = new UpdateHandler(this);

    /**
     * Filled by AppListLoader on its worker thread; null means not loaded yet.
     */
    ArrayList personalApps;
    ArrayList systemApps;
    private  ProgressDialog progressDialog;
    private SystemAppFragment systemFragment;
    private PersonalAppFragment personalFragment;
    AppListAdapter systemAdapter;
    AppListAdapter personalAdapter;
    ListView systemList;
    ListView personalList;
    private ArrayList pages;
    ViewPager viewPager;
    private LinearLayout apkTab;
    private LinearLayout softwareTab;
    public void setupTabsAndPager() {
        softwareTab = (LinearLayout) findViewById(R.id.software_details_tab);
        apkTab = (LinearLayout) findViewById(R.id.apk_details_tab);

        // Index 0 is the personal page and 1 the system page, matching the order the pages are
        // added below.
        softwareTab.setOnClickListener(new TabClickListener(this, 0));
        apkTab.setOnClickListener(new TabClickListener(this, 1));

        softwareTab.setSelected(true);
        apkTab.setSelected(false);

        progressDialog = new ProgressDialog(this);

        // Both adapters exist before any load starts, so UpdateHandler and the fragments can reach
        // them in either order.
        personalAdapter = new AppListAdapter(this);
        systemAdapter = new AppListAdapter(this);

        this.viewPager = (ViewPager) this.findViewById(R.id.vp_container);
        this.pages = new ArrayList();
        personalFragment = new PersonalAppFragment();
        systemFragment = new SystemAppFragment();
        this.pages.add(personalFragment);
        this.pages.add(systemFragment);
        this.viewPager.setAdapter(new ViewPagerAdapter(
                getSupportFragmentManager(), this.pages));
        this.viewPager.setCurrentItem(0);
        View[] tabs = { softwareTab, apkTab };
        this.viewPager
                .setOnPageChangeListener(new TabPageChangeListener(tabs, 2, this));
    }
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Every dialog id returns the same progress dialog.
        return progressDialog;
    }

    /**
     * Runs on the loader thread and sends each stored label again as a drop rule. This activity's
     * controller has toasts off, so its tasks neither rewrite the preferences nor show messages.
     * Each entry starts its own rule thread, with a 50 ms pause before the next; an interrupt is
     * only printed and the loop continues.
     */
    public void applyStoredRules() {
        Map allRules = prefs.getAll();
        Iterator alliterator = allRules.entrySet().iterator();
        while (alliterator.hasNext()) {
            Map.Entry entry = (Map.Entry) alliterator.next();
            String key = (String) entry.getKey();
            firewallController.setRuleAsync(key, false);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d(logTag, key + "is drop");
        }
    }

    private SharedPreferences prefs;
    private static String prefsName = "Firewall_list";
    private Editor prefsEditor;
    private  FirewallController firewallController;
    private Boolean needsReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_software);
        titleView = (TextView) findViewById(R.id.title);
        leftSelector = (TextView) findViewById(R.id.selector_left);
        rightSelector = (TextView) findViewById(R.id.selector_right);
        titleView.setText(R.string.firewall);
        leftSelector.setText(R.string.personal_app);
        rightSelector.setText(R.string.system_app);

        // Toasts off: rules sent through this controller leave the stored list unchanged.
        firewallController = new FirewallController(this, false);

        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        prefsEditor = prefs.edit();

        setupTabsAndPager();
        loadAppsIfNeeded();
    }

    private TextView titleView;
    private TextView leftSelector;
    private TextView rightSelector;

    /**
     * Walks launcher activities, not all packages, so an app without a launcher entry is never
     * listed; the installed-package count only sets the initial capacity. An entry is skipped if
     * its package info cannot be read, its label equals this app's own name, or its system flag
     * disagrees with isSystem. For example, with isSystem false, a package carrying FLAG_SYSTEM
     * gives true != false and is skipped.
     */
    public ArrayList queryInternetApps(Context context, boolean isSystem) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);

        ArrayList ret = new ArrayList(installedPackages.size());

        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (int i = 0; i < 0 + resolveInfos.size(); i++) {
            PackageInfo info = null;
            String pkg = resolveInfos.get(i).activityInfo.packageName;
            try {
                info = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
            } catch (NameNotFoundException e1) {
                e1.printStackTrace();
                Log.d(logTag, "getAppInfoList NameNotFoundException");
            }
            String appName = resolveInfos.get(i).loadLabel(pm).toString();
            if (null == info || appName.equals(getString(R.string.app_name))
                    || ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) != isSystem) {
                continue;
            }

            String requestedPermissions[] = info.requestedPermissions;

            if (requestedPermissions != null && requestedPermissions.length > 0) {
                // Adds one AppInfo per matching permission entry, and an app with several launcher
                // activities is added once per activity.
                for (String permission : requestedPermissions) {
                    if ("android.permission.INTERNET".equals(permission)) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.setAppName(appName);
                        appInfo.setPackageName(pkg);
                        Log.d(logTag, "AppName  = " + appInfo.getAppName()
                                + " PackageName = " + appInfo.getPackageName());
                        appInfo.setIcon(resolveInfos.get(i).loadIcon(pm));
                        appInfo.setVersion(info.versionName);
                        appInfo.setVersionCode(info.versionCode);
                        Log.d(logTag, "versionName = " + info.versionName
                                + " versionCode = " + info.versionCode);
                        ret.add(appInfo);
                    }
                }

            }

        }
        return ret;
    }

    public void ReturnOnClick(View view) {
        finish();
    }

}
