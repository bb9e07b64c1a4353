package com.syvovio.infosec.safebox.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.example.daemonpermissioncontrol.PermissionDaemon;
import com.mediatek.common.mom.PermissionRecord;
import com.syvovio.infosec.safebox.PhoneApps;
import com.syvovio.infosec.safebox.db.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

/** Installs apps and the permission daemon, and runs the bridge service as the host would. */
public abstract class DaemonTestBase {
    protected Application app;
    protected PermissionDaemon daemon;
    protected ServiceController<PermControlService1> service;

    @Before
    public void installDaemon() throws Exception {
        app = RuntimeEnvironment.getApplication();
        install("com.example.daemonpermissioncontrol", "Daemon");
        daemon = PermissionDaemon.register(app);
        install("com.maps", "Maps", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.RECORD_AUDIO");
        install("com.talk", "Talk", "android.permission.RECORD_AUDIO", "android.permission.CALL_PHONE",
                "android.permission.SEND_SMS");
        install("com.game", "Game", "android.permission.INTERNET");
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    protected void install(String packageName, String label, String... permissions) {
        PackageInfo info = PhoneApps.packageInfo(packageName, label);
        info.versionName = "1.0";
        info.requestedPermissions = permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts the service as the app's start does (no action) and waits till the daemon holds the records. */
    protected void startService() throws Exception {
        DaemonController.setEnabled(true, app);
        service = Robolectric.buildService(PermControlService1.class, new Intent(app, PermControlService1.class))
                .create().startCommand(0, 1);
        await(() -> daemon.statuses.containsKey("com.maps/sub-permission.ACCESS_LOCATION"));
        shadowOf(app).clearStartedServices();
    }

    /** Runs the main looper while the service's thread waits for the daemon. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static int status(String packageName, String permission) {
        for (Object record : DatabaseManager.getRecordsByPackage(packageName)) {
            if (((PermissionRecord) record).b.equals(permission)) {
                return ((PermissionRecord) record).a();
            }
        }
        return -1;
    }
}
