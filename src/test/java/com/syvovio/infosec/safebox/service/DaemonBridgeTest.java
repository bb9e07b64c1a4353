package com.syvovio.infosec.safebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.mediatek.common.mom.PermissionRecord;
import com.syvovio.infosec.safebox.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DaemonBridgeTest extends DaemonTestBase {
    private static final String LOCATION = "sub-permission.ACCESS_LOCATION";

    @Test
    public void launchAttachesToTheDaemonAndHandsItTheRecords() throws Exception {
        startService();
        assertTrue(daemon.attached);
        assertTrue(DatabaseManager.getAppsForPermission("sub-permission.RECORD_MIC").containsAll(Arrays.asList("com.maps", "com.talk")));
        assertFalse(DatabaseManager.getAppsForPermission(LOCATION).contains("com.talk"));
        assertEquals(Integer.valueOf(0), daemon.statuses.get("com.talk/sub-permission.SEND_SMS"));
        assertFalse(DatabaseManager.getAllPackages().contains("com.game"));
    }

    @Test
    public void withPermissionControlOffTheLaunchStopsTheService() throws Exception {
        service = Robolectric.buildService(PermControlService1.class, new Intent(app, PermControlService1.class))
                .create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(daemon.attached);
    }

    @Test
    public void followsInstallsRemovalsAndExternalStorage() throws Exception {
        startService();
        install("com.cam", "Cam", "android.permission.CAMERA");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.cam")));
        await(() -> daemon.statuses.containsKey("com.cam/sub-permission.OPEN_CAMERA"));
        assertTrue(DatabaseManager.getAppsForPermission("sub-permission.OPEN_CAMERA").contains("com.cam"));

        shadowOf(app.getPackageManager()).removePackage("com.talk");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.talk")));
        await(() -> DatabaseManager.getRecordsByPackage("com.talk").isEmpty());
        assertTrue(DatabaseManager.getRecordsByPackage("com.talk").isEmpty());

        DaemonController.setPermission(new PermissionRecord("com.maps", LOCATION, 1), app);
        String[] maps = { "com.maps" };
        app.sendBroadcast(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE).putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, maps));
        await(() -> DatabaseManager.getRecordsByPackage("com.maps").isEmpty());
        assertTrue(DatabaseManager.getRecordsByPackage("com.maps").isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE).putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, maps));
        await(() -> status("com.maps", LOCATION) == 1);
        assertEquals(1, status("com.maps", LOCATION));
    }

    @Test
    public void anOtherAppCanNeitherDetachTheServiceNorDropRecords() throws Exception {
        startService();
        app.sendBroadcast(new Intent("com.yaokong").putExtra("flag", 9).putExtra("mIsAttached", false));
        app.sendBroadcast(new Intent("mom.action.PACKAGE_CHANGE").putExtra("mom.action.extra.status", 1)
                .putExtra("mom.action.extra.package", "com.maps"));
        install("com.cam", "Cam", "android.permission.CAMERA");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.cam")));
        await(() -> daemon.statuses.containsKey("com.cam/sub-permission.OPEN_CAMERA"));
        assertTrue(service.get().attached);
        assertFalse(DatabaseManager.getRecordsByPackage("com.maps").isEmpty());
    }

    @Test
    public void answersPermissionRequestsFromTheStoredStatusOrTheUser() throws Exception {
        startService();
        DaemonController.setPermission(new PermissionRecord("com.maps", LOCATION, 1), app);
        daemon.request(app, "com.maps", LOCATION);
        await(() -> daemon.answers.size() == 1);
        assertEquals(1, daemon.answers.get(0).a());

        DaemonController.setPermission(new PermissionRecord("com.talk", "sub-permission.MAKE_CALL", 2), app);
        daemon.request(app, "com.talk", "sub-permission.MAKE_CALL");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, daemon.answers.size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> daemon.answers.size() == 2);
        assertEquals(0, daemon.answers.get(1).a());
        assertEquals(2, status("com.talk", "sub-permission.MAKE_CALL"));
    }
}
