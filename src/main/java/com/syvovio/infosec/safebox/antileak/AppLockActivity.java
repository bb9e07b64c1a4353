package com.syvovio.infosec.safebox.antileak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppLockActivity extends Activity {

    Handler handler = new AppLockHandler(this);
    ListView listView;
    LinearLayout loadingView;
    AppListLoader appListLoader;
    List appInfos;
    Context context;
    ArrayList appList;
    private List lockedApps;
    AppLockAdapter appListAdapter;

    private void showLoadingAndLoad() {
        loadingView.setVisibility(View.VISIBLE);
        new AppLockLoadThread(this).start();
    }

    public void ReturnOnClick(View view) {
        finish();
    }

    public ArrayList getAppInfoList(Context c) {
        PackageManager p = c.getPackageManager();

        // use the PackageManager to find all packages that are installed
        List<PackageInfo> packages = p.getInstalledPackages(0);

        ArrayList appInfoList = new ArrayList(packages.size());

        // but we really want the activities...
        // resolve activities by getting a list of Intent objects
        // define a filter which restricts the category
        Intent intentFilter = new Intent(Intent.ACTION_MAIN, null);
        intentFilter.addCategory(Intent.CATEGORY_LAUNCHER);

        // apply the filter to the package manager to get a list of activities
        List<ResolveInfo> activities = p.queryIntentActivities(intentFilter, 0);

        for (int i = 0; i < activities.size(); i++) {
            // for each activity in the list of activities get the package name
            String packageName = activities.get(i).activityInfo.packageName;

            // kick out itself
            if (packageName.equals(c.getPackageName()))
                continue;

            // get the package information
            PackageInfo info = null;
            try {
                info = p.getPackageInfo(packageName,
                        PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Log.d("AppLockActivity",
                        "getAppInfoList NameNotFoundException");
            }

            if (info != null) {
                AppInfo appInfo = new AppInfo();
                appInfo.setAppName(activities.get(i).loadLabel(p).toString());
                appInfo.setPackageName(packageName);
                Log.d("AppLockActivity", "AppName  = " + appInfo.getAppName()
                        + " PackageName = " + appInfo.getPackageName());
                appInfo.setIcon(activities.get(i).loadIcon(p));
                appInfo.setVersion(info.versionName);
                appInfo.setVersionCode(info.versionCode);
                appInfoList.add(appInfo);
            }
        }

        // collect the positions of the com.android.gallery3d entries; when
        // there are two, the second one gets both labels
        lockedApps = new ArrayList<Integer>();
        for (int i = 0; i < appInfoList.size(); i++) {
            if (((AppInfo) appInfoList.get(i)).getPackageName().equals(
                    "com.android.gallery3d")) {
                lockedApps.add(i);
            }
        }
        // only handle case that there is 2 instances
        if (lockedApps.size() == 2) {
            String newName = ((AppInfo) appInfoList.get((Integer) lockedApps
                    .get(0))).getAppName();
            newName += " ";
            newName += ((AppInfo) appInfoList.get((Integer) lockedApps.get(1)))
                    .getAppName();
            ((AppInfo) appInfoList.get((Integer) lockedApps.get(1)))
                    .setAppName(newName);
        }

        return appInfoList;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        setContentView(R.layout.activity_app_lock);

        appListLoader = new AppListLoader(this);
        appInfos = appListLoader.getAppList();
        listView = (ListView) findViewById(R.id.lv_app_lock);
        loadingView = (LinearLayout) findViewById(R.id.ll_app_manager_loading);
        context = this;

        startService(new Intent(this, WatchDogService.class));

        showLoadingAndLoad();
        listView.setOnItemClickListener(new AppItemClickListener(this));
    }

}
