package com.syvovio.infosec.safebox;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Test helpers for the apps on the phone, as the tests give them to Robolectric's package manager. */
public final class PhoneApps {
    /** A package's info with its application and label, for the test to fill in further. */
    public static PackageInfo packageInfo(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /** Installs an app with its apk at /data/app. */
    public static void install(String pkg, String label) {
        PackageInfo info = packageInfo(pkg, label);
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Gives the installed package a main activity that the launcher lists. */
    public static void addLauncher(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }
}
