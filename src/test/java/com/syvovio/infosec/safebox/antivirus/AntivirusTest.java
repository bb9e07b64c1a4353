package com.syvovio.infosec.safebox.antivirus;

import static com.syvovio.infosec.safebox.PhoneApps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import pelmelix.common.module.update.UpdateManager;

/** The antivirus jobs, each from the screen the app opens or from the host's broadcast. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {
    /** Named by the virus list that ships with the app. */
    static final String VIRUS = "com.syvovio.infosec.testvirus";

    Application app;
    File storage;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
    }

    @After
    public void tearDown() {
        System.clearProperty(UpdateManager.SOURCE_PROPERTY);
    }

    /** An apk file of the package, made by aapt as a build makes one. */
    File apk(String packageName) throws Exception {
        File dir = new File(storage, "build/" + packageName);
        dir.mkdirs();
        Files.write(new File(dir, "AndroidManifest.xml").toPath(), ("<manifest package=\"" + packageName + "\"/>").getBytes());
        File apk = new File(storage, "Download/" + packageName + ".apk");
        apk.getParentFile().mkdirs();
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-F", apk.getPath())
                .inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return apk;
    }

    <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done, while a worker thread of the screen goes on. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static String awaitToast() throws InterruptedException {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    String log() throws Exception {
        return new String(Files.readAllBytes(new File(new ScanLogConfig().getLogFilePath()).toPath()));
    }

    /** An update source holding a newer virus list that also names the package. */
    File source(int version, String packageName) throws Exception {
        File dir = new File(storage, "update");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "virus_list.txt"))) {
            out.write("version " + version + "\n" + packageName + "\t11\tTrojan\n");
        }
        System.setProperty(UpdateManager.SOURCE_PROPERTY, dir.getPath());
        return dir;
    }

    void network(int type) {
        shadowOf((ConnectivityManager) app.getSystemService("connectivity")).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void menuShowsLastScanAndOpensEachScreen() {
        app.getSharedPreferences("MYPREFS", 0).edit().putString("scan_time", "Last scan: 2024-05-01 10:00").commit();
        ScannerActivityUi menu = open(ScannerActivityUi.class);
        assertEquals("Last scan: 2024-05-01 10:00", text(menu, R.id.ScanTimeText));
        int[] rows = {R.id.set, R.id.quick_scan, R.id.full_scan, R.id.scan_log};
        Class[] screens = {ScannerSettingActivity.class, QuickScannerActivity.class, FullScannerActivity.class, ScannerLogActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.back).performClick();
        assertTrue(menu.isFinishing());
    }

    QuickScannerActivity quickScan() throws InterruptedException {
        QuickScannerActivity scan = open(QuickScannerActivity.class);
        await(() -> scan.scanThread == null);
        return scan;
    }

    @Test
    public void quickScanListsThreatAndCleansIt() throws Exception {
        install("com.example.notes", "Notes");
        install(VIRUS, "Free Game");
        QuickScannerActivity scan = quickScan();
        assertEquals(app.getPackageManager().getInstalledPackages(0).size(), scan.contentShower.getChildCount());
        assertEquals("100", text(scan, R.id.percent));
        assertEquals("Found 1 threats: clean them now", text(scan, R.id.ScanResult));
        assertEquals(View.VISIBLE, scan.virusListView.getVisibility());
        assertEquals(1, scan.virusListView.getAdapter().getCount());

        scan.cleanAllButton.performClick();
        Intent uninstall = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + VIRUS, uninstall.getDataString());
        idle();
        assertEquals(0, scan.virusListView.getAdapter().getCount());
        assertEquals(View.VISIBLE, scan.btnContainer2.getVisibility());
        assertTrue(log().contains("threats: 1, cleaned: 1)"));
        // Leaving writes no second entry.
        scan.findViewById(R.id.back).performClick();
        assertEquals(2, log().split("\r\n").length);
    }

    @Test
    public void quickScanWithoutThreatIsSafeAndLogged() throws Exception {
        install("com.example.notes", "Notes");
        QuickScannerActivity scan = quickScan();
        assertEquals("Your phone is safe", text(scan, R.id.ScanResult));
        assertEquals(View.VISIBLE, scan.scanSafeLayout.getVisibility());
        assertEquals(String.valueOf(scan.fileCount), text(scan, R.id.scan_file));
        assertTrue(log().startsWith("Quick scan  "));
        assertTrue(log().contains("Scanned (" + scan.fileCount + ") no threats,"));
        assertTrue(app.getSharedPreferences("MYPREFS", 0).getString("scan_time", "").startsWith("Last scan: "));
    }

    FullScannerActivity fullScan() throws InterruptedException {
        FullScannerActivity scan = open(FullScannerActivity.class);
        await(() -> scan.scanThread == null);
        return scan;
    }

    @Test
    public void fullScanFindsApkFilesAndCleansThem() throws Exception {
        File safeApk = apk("com.example.notes");
        File virusApk = apk(VIRUS);
        FullScannerActivity scan = fullScan();
        int installed = app.getPackageManager().getInstalledPackages(0).size();
        assertEquals(installed + 2, scan.fileCount);
        assertEquals(1, scan.virusListView.getAdapter().getCount());
        assertEquals("Found 1 threats: clean them now", text(scan, R.id.ScanResult));

        scan.cleanAllButton.performClick();
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(virusApk.exists());
        assertTrue(safeApk.exists());
        idle();
        assertEquals(0, scan.virusListView.getAdapter().getCount());
        assertTrue(log().startsWith("Full scan  "));
        assertTrue(log().contains("threats: 1, cleaned: 1)"));
    }

    @Test
    public void fullScanWithoutThreatIsSafe() throws Exception {
        apk("com.example.notes");
        FullScannerActivity scan = fullScan();
        assertEquals(app.getPackageManager().getInstalledPackages(0).size() + 1, scan.fileCount);
        assertEquals("Your phone is safe", text(scan, R.id.ScanResult));
        assertEquals(View.VISIBLE, scan.safeLayout.getVisibility());
        assertTrue(log().contains("Scanned (" + scan.fileCount + ") no threats,"));
    }

    @Test
    public void fullScanRunsOnADeviceWithoutMobileData() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService("connectivity")).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        apk("com.example.notes");
        FullScannerActivity scan = fullScan();
        assertEquals("Your phone is safe", text(scan, R.id.ScanResult));
    }

    @Test
    public void scanLogShowsNewestFirstAndCleans() throws Exception {
        quickScan().findViewById(R.id.back).performClick();
        install(VIRUS, "Free Game");
        quickScan().findViewById(R.id.back).performClick();
        ScannerLogActivity logScreen = open(ScannerLogActivity.class);
        assertEquals(2, logScreen.records.size());
        assertTrue(((ScanLogConfig) logScreen.records.get(0)).getFileName().contains("threats: 1, cleaned: 0)"));
        assertTrue(((ScanLogConfig) logScreen.records.get(1)).getFileName().contains("no threats"));

        logScreen.findViewById(R.id.clean).performClick();
        assertEquals(0, logScreen.records.size());
        assertFalse(new File(new ScanLogConfig().getLogFilePath()).exists());
    }

    @Test
    public void settingsToggleAndStoreEachSwitch() {
        app.getSharedPreferences("MYPREFS", 0).edit().putBoolean("cloud_scan_update", true).commit();
        ScannerSettingActivity settings = open(ScannerSettingActivity.class);
        assertTrue(settings.cloudScanItem.isChecked());
        assertFalse(settings.virusUpdateItem.isChecked());
        assertEquals("Apps are also checked in the cloud when a network is up",
                ((TextView) settings.cloudScanItem.findViewById(R.id.tv_desc)).getText().toString());

        settings.cloudScanItem.performClick();
        settings.virusUpdateItem.performClick();
        settings.wlanVirusUpdateItem.performClick();
        android.content.SharedPreferences prefs = app.getSharedPreferences("MYPREFS", 0);
        assertFalse(prefs.getBoolean("cloud_scan_update", true));
        assertTrue(prefs.getBoolean("virusdata_update", false));
        assertTrue(prefs.getLong("start_time", 0) > 0);
        assertTrue(prefs.getBoolean("wlan_virusdata_update", false));
        assertEquals("Checks for new virus data when on Wi-Fi",
                ((TextView) settings.wlanVirusUpdateItem.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void manualUpdateInstallsNewerVirusList() throws Exception {
        install("com.example.flashlight", "Flashlight");
        source(2, "com.example.flashlight");
        open(ScannerActivityUi.class).findViewById(R.id.virus_update).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The virus data is updated", awaitToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The next scan uses the new list.
        QuickScannerActivity scan = quickScan();
        assertEquals(1, scan.virusList.size());
        assertEquals("com.example.flashlight", ((pelmelix.common.module.qscanner.QScanResultEntity) scan.virusList.get(0)).packageName);

        ShadowToast.reset();
        open(ScannerActivityUi.class).findViewById(R.id.virus_update).performClick();
        assertEquals("The virus data is up to date", awaitToast());
    }

    @Test
    public void manualUpdateReportsFailures() throws Exception {
        ScannerActivityUi menu = open(ScannerActivityUi.class);
        menu.findViewById(R.id.virus_update).performClick();
        assertEquals("The update server can't be reached", awaitToast());
        // A second try after the failure reports again.
        ShadowToast.reset();
        source(2, "com.example.flashlight");
        menu.findViewById(R.id.virus_update).performClick();
        assertEquals("The virus data is updated", awaitToast());

        shadowOf((ConnectivityManager) app.getSystemService("connectivity")).setActiveNetworkInfo(null);
        ShadowToast.reset();
        open(ScannerActivityUi.class).findViewById(R.id.virus_update).performClick();
        assertEquals("No network: the virus data can't be updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cloudScanThatLostItsNetworkReportsAndCloses() throws Exception {
        app.getSharedPreferences("MYPREFS", 0).edit().putBoolean("cloud_scan_update", true).commit();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService("connectivity");
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        QuickScannerActivity scan = open(QuickScannerActivity.class);
        assertEquals("Cloud scan failed: no network", awaitToast());
        assertTrue(scan.isFinishing());
    }

    /** Opens the menu with the settings and waits for the automatic update to install the list. */
    boolean updatedOnOpen(String setting, int networkType) throws Exception {
        app.getSharedPreferences("MYPREFS", 0).edit().putBoolean(setting, true)
                .putLong("start_time", System.currentTimeMillis()).commit();
        network(networkType);
        source(2, "com.example.flashlight");
        open(ScannerActivityUi.class);
        File installed = new File(app.getFilesDir(), "virus_list.txt");
        for (int i = 0; i < 100 && !installed.exists(); i++) {
            Thread.sleep(10);
        }
        return installed.exists();
    }

    @Test
    public void autoUpdateRunsWhenTheSettingAsks() throws Exception {
        assertTrue(updatedOnOpen("virusdata_update", ConnectivityManager.TYPE_MOBILE));
    }

    @Test
    public void autoUpdateOnWifiFollowsItsSetting() throws Exception {
        assertFalse(updatedOnOpen("cloud_scan_update", ConnectivityManager.TYPE_WIFI));
        assertTrue(updatedOnOpen("wlan_virusdata_update", ConnectivityManager.TYPE_WIFI));
    }

    BackgroundScannerService installed(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk(packageName).getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + packageName));
        shadowOf(app).clearStartedServices();
        // Robolectric registers the manifest's receivers without their data scheme, so its
        // sendBroadcast drops PACKAGE_ADDED: deliver it to the receivers the manifest names.
        for (android.content.BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added)) {
            receiver.onReceive(app, added);
        }
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(packageName, start.getStringExtra("packagename"));
        BackgroundScannerService service = Robolectric.buildService(BackgroundScannerService.class, start).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void newlyInstalledThreatOpensWarningThatUninstallsIt() throws Exception {
        BackgroundScannerService service = installed(VIRUS);
        assertTrue(shadowOf(service).isStoppedBySelf());
        Intent warning = shadowOf(app).getNextStartedActivity();
        BackgroundScannerActivity activity = Robolectric.buildActivity(BackgroundScannerActivity.class, warning).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.detail)).getText().toString().startsWith("Test virus"));
        assertEquals(VIRUS, ((TextView) dialog.findViewById(R.id.apkname)).getText().toString());

        dialog.findViewById(R.id.button1).performClick();
        assertEquals("package:" + VIRUS, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newlyInstalledSafeAppStopsQuietly() throws Exception {
        BackgroundScannerService service = installed("com.example.notes");
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
