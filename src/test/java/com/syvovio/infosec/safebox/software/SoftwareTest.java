package com.syvovio.infosec.safebox.software;

import static com.syvovio.infosec.safebox.antitheft.AntitheftTest.find;
import static com.syvovio.infosec.safebox.PhoneApps.addLauncher;
import static com.syvovio.infosec.safebox.firewall.FirewallTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.syvovio.infosec.safebox.PhoneApps;
import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.AppInfo;
import com.syvovio.infosec.safebox.antileak.SystemStores;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoftwareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());
    private final File storage = Environment.getExternalStorageDirectory();
    private final List<File> apks = new ArrayList<File>();

    private static PackageInfo archive(String pkg, String label) {
        PackageInfo info = PhoneApps.packageInfo(pkg, label);
        info.versionName = "2.0";
        return info;
    }

    private static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** An installed user app whose apk is on the phone, a system app, and two apk files on storage. */
    private ActivityController<SoftwareActivity> open() throws Exception {
        PackageInfo maps = archive("com.maps", "Maps");
        maps.versionName = "1.2";
        maps.applicationInfo.sourceDir = write(new File(app.getCacheDir(), "maps/base.apk"), 5000).getPath();
        pm.installPackage(maps);
        PackageInfo phone = archive("com.phone", "Phone");
        phone.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pm.installPackage(phone);
        addLauncher("com.maps");
        addLauncher("com.phone");
        apks.add(write(new File(storage, "Download/notes.apk"), 3000));
        apks.add(write(new File(storage, "Download/radio.apk"), 3000));
        SystemStores.register();
        for (File apk : apks) {
            SystemStores.add(MediaStore.Files.getContentUri("external"),
                    "_data", apk.getPath(), "_size", apk.length(), "date_modified", apk.lastModified());
        }
        pm.setPackageArchiveInfo(apks.get(0).getPath(), archive("com.notes", "Notes"));
        pm.setPackageArchiveInfo(apks.get(1).getPath(), archive("com.radio", "Radio"));
        pm.setPackageArchiveInfo(storage + "/Syvovio/Safebox/com.maps.apk", archive("com.maps", "Maps"));

        ActivityController<SoftwareActivity> controller = Robolectric.buildActivity(SoftwareActivity.class,
                new Intent(app, SoftwareActivity.class)).setup();
        SoftwareActivity software = controller.get();
        await(() -> software.apkAdapter.getCount() == 2);
        return controller;
    }

    private void tap(Activity a, int text) {
        find(a.getWindow().getDecorView(), app.getString(text)).performClick();
    }

    private static String name(AppListAdapter adapter, int position) {
        return ((AppInfo) adapter.getItem(position)).getAppName();
    }

    @Test
    public void installedTabBacksUpAndUninstallsTheCheckedApps() throws Exception {
        ActivityController<SoftwareActivity> controller = open();
        SoftwareActivity software = controller.get();
        assertEquals(2, software.softwareAdapter.getCount()); // Maps and this app; not the system's Phone
        int maps = "Maps".equals(name(software.softwareAdapter, 0)) ? 0 : 1;
        View row = software.softwareAdapter.getView(maps, null, software.softwareListView);
        assertEquals("Maps,  1.2,  4KB", ((TextView) row.findViewById(R.id.text)).getText().toString());
        tap(software, R.string.backup);
        assertEquals(app.getString(R.string.check_error), ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.cb).performClick();
        tap(software, R.string.backup);
        File backup = new File(storage, "Syvovio/Safebox/com.maps.apk");
        assertEquals(5000, backup.length());
        assertEquals(app.getString(R.string.backup_success, "/Syvovio/Safebox/com.maps.apk"), ShadowToast.getTextOfLatestToast());
        assertEquals(3, software.apkAdapter.getCount());
        assertEquals("Notes", name(software.apkAdapter, 0));
        assertEquals("Radio", name(software.apkAdapter, 1));
        assertEquals("Maps", name(software.apkAdapter, 2));

        tap(software, R.string.uninstall);
        Intent uninstall = shadowOf(software).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.maps", uninstall.getDataString());
        pm.deletePackage("com.maps");
        controller.pause().resume();
        await(() -> software.softwareItems != null && software.softwareAdapter.getCount() == 1);
    }

    @Test
    public void apkTabInstallsAndDeletesTheCheckedFiles() throws Exception {
        SoftwareActivity software = open().get();
        tap(software, R.string.install);
        assertEquals(app.getString(R.string.check_error), ShadowToast.getTextOfLatestToast());

        software.apkListView.performItemClick(software.apkAdapter.getView(0, null, software.apkListView), 0, 0);
        tap(software, R.string.install);
        Intent install = shadowOf(software).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apks.get(0)), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        tap(software, R.string.delete);
        assertFalse(apks.get(0).exists());
        assertTrue(apks.get(1).exists());
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, software.apkAdapter.getCount());
        assertEquals("Radio", name(software.apkAdapter, 0));
    }
}
