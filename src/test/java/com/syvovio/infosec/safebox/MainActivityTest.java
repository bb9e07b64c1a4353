package com.syvovio.infosec.safebox;

import static com.syvovio.infosec.safebox.PhoneApps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.antiEavesdrop.AntiEavesdropActivity;
import com.syvovio.infosec.safebox.antifee.AntiFeeActivity;
import com.syvovio.infosec.safebox.antiharassment.AntiharassmentActivity;
import com.syvovio.infosec.safebox.antileak.AntiLeakLoginActivity;
import com.syvovio.infosec.safebox.antitheft.AntiTheftOffActivity;
import com.syvovio.infosec.safebox.antitheft.AntiTheftOnActivity;
import com.syvovio.infosec.safebox.antitrace.AntiTraceActivity;
import com.syvovio.infosec.safebox.antivirus.ScannerActivityUi;
import com.syvovio.infosec.safebox.deepclean.ScanRubbishActivity;
import com.syvovio.infosec.safebox.permissinUi.PermissionToAppsActivity;
import com.syvovio.infosec.safebox.scanner.CaptureActivity;
import com.syvovio.infosec.safebox.service.PermControlService1;
import com.syvovio.infosec.safebox.software.SoftwareActivity;
import com.syvovio.infosec.safebox.traffic.NetworkActivity;
import com.syvovio.infosec.safebox.traffic.SetTotalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Named by the virus list that ships with the app. */
    static final String VIRUS = "com.syvovio.infosec.testvirus";
    static final String GAME = "com.example.game";

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        install(VIRUS, "Free Prize");
        install(GAME, "Game");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(GAME, 5001, new String[] {GAME});
        // in front, so the check's memory step leaves it and only the process row kills it
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Arrays.asList(game));
    }

    static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    static int background(MainActivity home) {
        return ((ColorDrawable) home.findViewById(R.id.main).getBackground()).getColor();
    }

    /** Lets the animations and the check's thread run until the condition holds. */
    static void runUntil(MainActivity home, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> rows(List<?> list) {
        List<String> rows = new ArrayList<>();
        for (Object row : list) {
            rows.add((String) ((java.util.Map) row).get("rate_item"));
        }
        return rows;
    }

    /** Taps the check button and waits for the nine checks to end. */
    static MainActivity check(MainActivity home) throws InterruptedException {
        home.findViewById(R.id.progress).performClick();
        runUntil(home, () -> home.scanState == 4);
        return home;
    }

    @Test
    public void startShowsTheStoredScoreOnItsColour() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(app.getString(R.string.unchecked), text(home, R.id.textView_score_num));
        assertEquals(app.getResources().getColor(R.color.red_light), background(home));
        assertEquals(PermControlService1.class.getName(), startedServices().get(0));

        app.getSharedPreferences("antileak", 0).edit().putInt("score", 95).commit();
        MainActivity scored = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(scored, () -> "95".equals(text(scored, R.id.textView_score_num)));
        assertEquals(app.getResources().getColor(R.color.green), background(scored));
    }

    List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null) names.add(started.getComponent().getClassName());
        }
        names.remove(SafeBoxSecureService.class.getName());
        return names;
    }

    @Test
    public void oneTapCheckListsJunkAndSafeRowsAndTheAcceptedScoreIsSaved() throws InterruptedException {
        app.getSharedPreferences("MYPREFS", 0).edit().putBoolean("cloud_scan_update", true)
                .putBoolean("wlan_virusdata_update", true).putLong("rubbishClean", System.currentTimeMillis()).commit();
        MainActivity home = check(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertEquals(Arrays.asList(
                app.getString(R.string.check_find_virus) + 1 + app.getString(R.string.check_virus_number),
                app.getString(R.string.antilost_setting_off),
                app.getString(R.string.antileak_setting_off),
                app.getString(R.string.traffic_setting_off),
                app.getString(R.string.process_number1) + 1 + app.getString(R.string.process_number2)), rows(home.junkList));
        assertEquals(Arrays.asList(app.getString(R.string.cloud_setting_on), app.getString(R.string.virusdata_setting_on),
                app.getString(R.string.rubbish_clean_finish)), rows(home.safeList));
        assertEquals(VIRUS, ((pelmelix.common.module.qscanner.QScanResultEntity) home.scannedPackages.get(0)).packageName);
        assertEquals(75, home.score);
        assertEquals(app.getString(R.string.ok), ((Button) home.findViewById(R.id.button_bottom)).getText().toString());

        home.findViewById(R.id.button_bottom).performClick();
        assertEquals(75, app.getSharedPreferences("antileak", 0).getInt("score", 0));
    }

    @Test
    public void bottomButtonCancelsARunningCheckAndTheStoredScoreComesBack() throws InterruptedException {
        app.getSharedPreferences("antileak", 0).edit().putInt("score", 90).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(home, () -> "90".equals(text(home, R.id.textView_score_num)));
        Thread.sleep(300); // the count-up thread ends
        home.findViewById(R.id.progress).performClick();
        runUntil(home, () -> home.junkList.size() == 1);

        home.findViewById(R.id.button_bottom).performClick();
        assertEquals("90", text(home, R.id.textView_score_num));
        assertEquals(90, app.getSharedPreferences("antileak", 0).getInt("score", 0));
    }

    @Test
    public void aCancelledCheckKeepsTheStoredScoreWhenTheScreenComesBack() throws InterruptedException {
        app.getSharedPreferences("antileak", 0).edit().putInt("score", 80).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        runUntil(home, () -> "80".equals(text(home, R.id.textView_score_num)));
        Thread.sleep(300); // the count-up thread ends
        home.findViewById(R.id.progress).performClick();
        runUntil(home, () -> home.junkList.size() == 1);
        home.findViewById(R.id.button_bottom).performClick();

        // a module screen opened and closed
        controller.pause().resume();
        assertEquals("80", text(home, R.id.textView_score_num));
        assertEquals(80, app.getSharedPreferences("antileak", 0).getInt("score", 0));
    }

    @Test
    public void resultsHandledLateKeepTheirOwnRows() throws InterruptedException {
        app.getSharedPreferences("MYPREFS", 0).edit().putBoolean("cloud_scan_update", true).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.progress).performClick();
        runUntil(home, () -> home.cleanItems != null);
        Thread.sleep(1600); // the main thread is busy while the first checks run
        runUntil(home, () -> home.scanState == 4);

        assertEquals(app.getString(R.string.cloud_setting_on), rows(home.safeList).get(0));
        assertEquals(app.getString(R.string.virusdata_setting_off), rows(home.junkList).get(0));
    }

    Button rowButton(MainActivity home, String row) {
        ListView junk = (ListView) ((ViewGroup) home.findViewById(R.id.linearlayout)).getChildAt(1);
        junk.measure(0, 0);
        junk.layout(0, 0, 720, 2000);
        for (int i = 0; i < junk.getChildCount(); i++) {
            View item = junk.getChildAt(i);
            if (((TextView) item.findViewById(R.id.rate_item)).getText().toString().contains(row)) {
                return item.findViewById(R.id.rate_btn);
            }
        }
        throw new AssertionError(row);
    }

    @Test
    public void junkRowsOpenTheirFixOrKillAndResumeRaisesTheScore() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = check(controller.get());
        home.findViewById(R.id.button_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(60, home.score);

        rowButton(home, app.getString(R.string.traffic_setting_off)).performClick();
        Intent fix = shadowOf(home).getNextStartedActivity();
        assertEquals(SetTotalActivity.class.getName(), fix.getComponent().getClassName());
        assertEquals("total", fix.getStringExtra("type"));

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(null, shadowOf(am).getBackgroundPackage());
        rowButton(home, app.getString(R.string.process)).performClick();
        assertEquals(GAME, shadowOf(am).getBackgroundPackage());

        rowButton(home, app.getString(R.string.check_virus_number)).performClick();
        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + VIRUS, uninstall.getDataString());

        // the traffic total was set on the screen the row opened
        app.getSharedPreferences("security", 0).edit().putLong("MonthTotal", 1024).commit();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.handledFlags[0]);
        assertTrue(home.handledFlags[4] && home.handledFlags[5] && home.handledFlags[6]);
        assertEquals(75, home.score);
        assertEquals(75, app.getSharedPreferences("antileak", 0).getInt("score", 0));
    }

    static void assertOpens(android.app.Activity from, View button, Class<?> screen) {
        button.performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    static List<Button> buttons(View view, List<Button> found) {
        if (view instanceof Button) found.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void eachModuleButtonAndEachMoreRowOpensItsScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertOpens(home, home.findViewById(R.id.antivirus), ScannerActivityUi.class);
        assertOpens(home, home.findViewById(R.id.antilost), AntiTheftOffActivity.class);
        assertOpens(home, home.findViewById(R.id.antirubbish), ScanRubbishActivity.class);
        assertOpens(home, home.findViewById(R.id.antifee), AntiFeeActivity.class);
        assertOpens(home, home.findViewById(R.id.antitrace), AntiTraceActivity.class);
        assertOpens(home, home.findViewById(R.id.antiharassment), AntiharassmentActivity.class);
        assertOpens(home, home.findViewById(R.id.more), MoreFuncActivity.class);

        MoreFuncActivity more = Robolectric.buildActivity(MoreFuncActivity.class).setup().get();
        List<Button> rows = buttons(more.getWindow().getDecorView(), new ArrayList<>());
        Class<?>[] screens = {AntiLeakLoginActivity.class, ScannerActivityUi.class, AntiTheftOffActivity.class,
                AntiharassmentActivity.class, AntiEavesdropActivity.class, AntiFeeActivity.class,
                PermissionToAppsActivity.class, AntiTraceActivity.class, ScanRubbishActivity.class,
                SoftwareActivity.class, NetworkActivity.class, CaptureActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertOpens(more, rows.get(i + 1), screens[i]);
        }
        app.getSharedPreferences("antiTheft", 0).edit().putBoolean("isFirstSet", true).commit();
        assertOpens(more, rows.get(3), AntiTheftOnActivity.class);
        rows.get(0).performClick();
        assertTrue(more.isFinishing());
    }
}
