package com.syvovio.infosec.safebox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.syvovio.infosec.safebox.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DaemonBridgeTest extends DaemonTestBase {

    @Test
    public void launchAttachesToTheDaemonAndHandsItTheRecords() throws Exception {
        startService();
        assertTrue(daemon.attached);
        assertEquals(Arrays.asList("com.maps", "com.talk"), DatabaseManager.getAppsForPermission("sub-permission.RECORD_MIC"));
        // Maps, and this app itself (anti-theft locates the phone)
        assertEquals(new HashSet<>(Arrays.asList("com.maps", app.getPackageName())),
                new HashSet<>(DatabaseManager.getAppsForPermission("sub-permission.ACCESS_LOCATION")));
        assertEquals(Integer.valueOf(0), daemon.statuses.get("com.talk/sub-permission.SEND_SMS"));
        assertFalse(DatabaseManager.getAllPackages().contains("com.game"));
    }
}
