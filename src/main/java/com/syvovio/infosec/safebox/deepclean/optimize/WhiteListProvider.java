/*
 * Builds the two app lists for the whitelist screen from the package manager and the "WhiteList"
 * preferences. getSelectableApps lists installed non-system apps, minus whitelisted ones and this
 * app's own package. getWhiteListApps resolves each stored package name to a label and an icon.
 * Both methods are static, and extending Activity gives them the MODE_PRIVATE constant.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WhiteListProvider extends Activity {
    public static List getSelectableApps(Context context) {
        List appList = new ArrayList();

        PackageManager pm = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also returns apps that were uninstalled while keeping their
        // data.
        List<ApplicationInfo> applicationInfoList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (ApplicationInfo applicationInfo : applicationInfoList) {
            WhiteListAppInfo appInfo = new WhiteListAppInfo();
            // The masked value is 0 exactly when FLAG_SYSTEM is unset, so only non-system apps
            // pass.
            if (appInfo != null
                    && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                appInfo.setPackageName(applicationInfo.packageName);
                appInfo.setIcon(applicationInfo.loadIcon(pm));
                appInfo.setLabel(applicationInfo.loadLabel(pm).toString());

                // Each app is added first and removed again if its name is stored in the
                // whitelist, with the preferences read anew for every app.
                appList.add(appInfo);
                SharedPreferences whiteList = context.getSharedPreferences("WhiteList", MODE_PRIVATE);
                int pos = whiteList.getInt("Size", 0);
                for (int i = 0; i < pos; i++) {
                    String packageName = whiteList.getString("PackName:" + i, "");
                    if (appInfo.getPackageName().equals(packageName)) appList.remove(appInfo);
                }

                // This app's own package is never offered.
                if (appInfo.getPackageName().equals("com.syvovio.infosec.safebox"))
                    appList.remove(appInfo);
            }
        }
        return appList;
    }

    public static List getWhiteListApps(Context context) {
        List appList = new ArrayList();
        List<String> packageNames = new ArrayList<String>();

        SharedPreferences preferences = context.getSharedPreferences("WhiteList", MODE_PRIVATE);
        int pos = preferences.getInt("Size", 0);
        // Stored names are read in index order.
        for (int i = 0; i < pos; i++)
            packageNames.add(preferences.getString("PackName:" + i, ""));

        PackageManager pm = context.getPackageManager();
        for (String packageName : packageNames) {
            WhiteListAppInfo appInfo = new WhiteListAppInfo();
            // A name that is no longer installed throws NameNotFoundException and is skipped, so
            // the result can be shorter than Size and its indices need not match the stored ones.
            try {
                PackageInfo info = pm.getPackageInfo(packageName, 0);

                appInfo.setPackageName(packageName);
                appInfo.setIcon(info.applicationInfo.loadIcon(pm));
                appInfo.setLabel(info.applicationInfo.loadLabel(pm).toString());

                appList.add(appInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appList;
    }
}
