package com.syvovio.infosec.safebox.firewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.syvovio.infosec.safebox.PhoneApps;
import com.syvovio.infosec.safebox.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import pelmelix.bg.module.netsetting.FirewallManager;
import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.utils.ScriptHelper;

@RunWith(RobolectricTestRunner.class)
public class FirewallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences rules = app.getSharedPreferences("Firewall_list", 0);
    private String[] suPaths;
    private String firstSu;

    /** Installs a launcher app as ShadowPackageManager does for the phone. */
    public static void install(String pkg, String label, int uid, boolean system, String... permissions) {
        PackageInfo info = PhoneApps.packageInfo(pkg, label);
        info.versionName = "1.2";
        info.versionCode = 12;
        info.requestedPermissions = permissions;
        info.applicationInfo.uid = uid;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        PhoneApps.addLauncher(pkg);
    }

    /** Runs the main looper while worker threads finish. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A rooted phone: an su that reads its commands, as a shell does, and answers as root. */
    private void rooted() throws Exception {
        File su = File.createTempFile("fakesu", "");
        try (FileWriter out = new FileWriter(su)) {
            out.write("#!/bin/sh\ncat >/dev/null\necho uid=0\n");
        }
        su.setExecutable(true);
        Field field = ScriptHelper.class.getDeclaredField("SU_PATHS");
        field.setAccessible(true);
        suPaths = (String[]) field.get(null);
        firstSu = suPaths[0];
        suPaths[0] = su.getPath();
    }

    @After
    public void unroot() {
        if (suPaths != null) {
            suPaths[0] = firstSu;
        }
    }

    private FireWallActivity open() throws Exception {
        install("com.maps", "Maps", 10050, false, "android.permission.INTERNET");
        install("com.notes", "Notes", 10051, false);
        install("com.phone", "Phone", 1001, true, "android.permission.INTERNET");
        FireWallActivity firewall = Robolectric.buildActivity(FireWallActivity.class,
                new Intent(app, FireWallActivity.class)).setup().get();
        await(() -> firewall.systemList != null && firewall.systemList.getCount() > 0);
        return firewall;
    }

    private static Switch row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return (Switch) list.getChildAt(position).findViewById(R.id.cb_mobile);
    }

    private FirewallManager manager() {
        return ManagerCreatorC.getManager(FirewallManager.class);
    }

    @Test
    public void listsTheNetworkAppsInTwoTabsAndRefusesWithoutRoot() throws Exception {
        FireWallActivity firewall = open();
        assertEquals(app.getString(R.string.firewall), ((TextView) firewall.findViewById(R.id.title)).getText().toString());
        assertEquals(1, firewall.personalList.getCount());
        assertEquals("Maps", ((TextView) firewall.personalList.getAdapter().getView(0, null, firewall.personalList)
                .findViewById(R.id.text)).getText().toString());
        assertEquals(1, firewall.systemList.getCount());
        Switch maps = row(firewall.personalList, 0);
        assertTrue(maps.isChecked());

        maps.performClick();
        assertEquals(app.getString(R.string.no_root), ShadowToast.getTextOfLatestToast());
        assertTrue(maps.isChecked());
        assertFalse(rules.contains("Maps"));
    }

    @Test
    public void blocksAndAllowsMobileDataWithRootOncePerTap() throws Exception {
        rooted();
        rules.edit().putString("Phone", "").commit();
        FireWallActivity firewall = open();
        await(() -> "DROP".equals(manager().getMobileVerdict(1001)));
        assertFalse(row(firewall.systemList, 0).isChecked());

        Switch maps = row(firewall.personalList, 0);
        maps.performClick();
        String setSucc = app.getString(R.string.set_succ);
        await(() -> rules.contains("Maps") && setSucc.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DROP", manager().getMobileVerdict(10050));
        assertEquals(setSucc, ShadowToast.getTextOfLatestToast());

        int toasts = ShadowToast.shownToastCount();
        firewall.personalList.performItemClick(firewall.personalList.getChildAt(0), 0, 0);
        await(() -> !rules.contains("Maps") && ShadowToast.shownToastCount() > toasts);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(maps.isChecked());
        assertEquals("ACCEPT", manager().getMobileVerdict(10050));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void bootSetsEachStoredBlockAgain() throws Exception {
        rooted();
        install("com.radio", "Radio", 10077, false, "android.permission.INTERNET");
        rules.edit().putString("Radio", "").commit();
        Robolectric.buildService(FirewallBootService.class, new Intent(app, FirewallBootService.class)).create();
        await(() -> manager().getMobileVerdict(10077) != null);
        assertEquals("DROP", manager().getMobileVerdict(10077));
        assertTrue(rules.contains("Radio"));
    }
}
