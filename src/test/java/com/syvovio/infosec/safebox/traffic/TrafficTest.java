package com.syvovio.infosec.safebox.traffic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.network.INetworkInfoDao;
import pelmelix.bg.module.network.NetworkManager;

@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    static final long MB = 1024 * 1024;
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("security", Context.MODE_APPEND);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static AlertDialog dialog() {
        idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** Picks the first entry of each chooser: Beijing, Beijing, China Mobile, GoTone. */
    static void chooseProfile() {
        for (int i = 0; i < 4; i++) {
            shadowOf(dialog()).clickOnItem(0);
        }
        idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next service started of the given class; the others are skipped. */
    Intent started(Class<?> service) {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        throw new AssertionError(service + " not started");
    }

    @Test
    public void screenAsksForTheProfileThenMonitorsAndShowsTheMonth() {
        ShadowSystemClock.advanceBy(Duration.ofDays(4)); // 5 January
        prefs.edit().putLong("mobile dataused1970*0*2", 2 * MB).putLong("mobile dayUsed", MB)
                .putLong("mobile monthUsed", 3 * MB).putInt("mobile day", 2440592).commit();
        NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class,
                new Intent(app, NetworkActivity.class)).setup().get();
        AlertDialog need = dialog();
        assertFalse(shadowOf(need).isCancelable());
        ok(need);
        assertEquals("Beijing", shadowOf(dialog()).getItems()[0]);
        chooseProfile();
        assertEquals("11", prefs.getString("mBrandId", null));
        assertEquals("?", text(activity, R.id.content_shower12));
        assertEquals("Start monitoring", text(activity, R.id.star_stop_btn));

        activity.findViewById(R.id.star_stop_btn).performClick();
        ok(dialog());
        assertTrue(prefs.getBoolean("traffic_boot", false));
        Robolectric.buildService(DataUsageMonitorService.class, started(DataUsageMonitorService.class)).create().startCommand(0, 1);
        idle(0);
        assertEquals("3.00 MB", text(activity, R.id.content_shower12));
        assertEquals("1.0 MB", text(activity, R.id.content_shower32));
        LinearLayout bars = activity.findViewById(R.id.HSLinearLayout);
        assertEquals(33, bars.getChildCount());
        assertEquals(100, ((TrafficChartView) bars.getChildAt(2)).percent);
        assertEquals(50, ((TrafficChartView) bars.getChildAt(5)).percent);

        activity.findViewById(R.id.star_stop_btn).performClick();
        ok(dialog());
        assertFalse(prefs.getBoolean("traffic_boot", true));
        assertEquals(DataUsageMonitorService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void monitorCountsNotifiesAndTurnsDaysAndMonthsOver() {
        prefs.edit().putLong("MonthTotal", 10 * MB).putInt("ClosingDayForMonth", 3).commit();
        DataUsageMonitorService service = Robolectric.buildService(DataUsageMonitorService.class)
                .create().startCommand(0, 1).get();
        assertTrue(ManagerCreatorB.getManager(NetworkManager.class).isEnable());
        INetworkInfoDao dao = TrafficUtils.getNetworkInfoDao("mobile", app);
        ShadowTrafficStats.setMobileRxBytes(3 * (int) MB);
        ShadowTrafficStats.setMobileTxBytes((int) MB);
        ShadowTrafficStats.setTotalRxBytes(5 * (int) MB);
        ShadowTrafficStats.setTotalTxBytes((int) MB);
        idle(2000);
        assertEquals(4 * MB, dao.getTodayNetworkInfoEntity().mUsedForDay);
        assertEquals(2 * MB, TrafficUtils.getNetworkInfoDao("WIFI", app).getTodayNetworkInfoEntity().mUsedForDay);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification usage = shadowOf(notifications).getNotification(5);
        assertEquals("Today: 4.00 MB", usage.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NetworkActivity.class.getName(),
                shadowOf(usage.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(6));

        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        ShadowTrafficStats.setMobileRxBytes(10 * (int) MB);
        idle(2000);
        assertEquals(4 * MB, prefs.getLong("mobile dataused1970*0*1", 0));
        assertEquals(7 * MB, dao.getTodayNetworkInfoEntity().mUsedForDay);
        assertEquals(11 * MB, dao.getUsedForMonth());
        assertNotNull(shadowOf(notifications).getNotification(6));

        ShadowSystemClock.advanceBy(Duration.ofDays(1)); // closing day 3
        idle(2000);
        assertEquals(0, dao.getUsedForMonth());
        assertNull(shadowOf(notifications).getNotification(6));

        service.floatButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        service.floatButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(NetworkActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void daysPassedWhileOffAreTurnedOverOnTheNextStart() {
        ShadowSystemClock.advanceBy(Duration.ofDays(4)); // 5 January, Julian day 2440592
        prefs.edit().putInt("ClosingDayForMonth", 4).putLong("mobile dayUsed", MB)
                .putLong("mobile monthUsed", 3 * MB).putInt("mobile day", 2440590).commit();
        INetworkInfoDao dao = TrafficUtils.getNetworkInfoDao("mobile", app);
        assertEquals(MB, prefs.getLong("mobile dataused1970*0*3", 0));
        assertEquals(0, dao.getUsedForMonth());

        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        dao.getTodayNetworkInfoEntity().mUsedForDay = 2 * MB;
        TrafficUtils.syncUsage(app);
        assertEquals(2 * MB, prefs.getLong("mobile dataused1970*0*5", 0));
        assertEquals(0, dao.getTodayNetworkInfoEntity().mUsedForDay);
        assertEquals(2 * MB, dao.getUsedForMonth());
    }

    @Test
    public void settingsSetTotalUsedClosingDayWindowAndProfile() {
        ManagerCreatorB.getManager(NetworkManager.class).setEnable(true);
        TrafficSettingActivity settings = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);

        settings.findViewById(R.id.total_item).performClick();
        Intent total = shadow.getNextStartedActivityForResult().intent;
        SetTotalActivity set = Robolectric.buildActivity(SetTotalActivity.class, total).setup().get();
        set.findViewById(R.id.button_ok).performClick();
        assertFalse(set.isFinishing());
        ((EditText) set.findViewById(R.id.edittext_set_total)).setText("100");
        set.findViewById(R.id.button_ok).performClick();
        assertEquals(100 * MB, prefs.getLong("MonthTotal", 0));
        shadow.receiveResult(total, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertEquals("100.00 MB", statusOf(settings, R.id.total_item));

        settings.findViewById(R.id.this_Month_Used).performClick();
        Intent used = shadow.getNextStartedActivityForResult().intent;
        set = Robolectric.buildActivity(SetTotalActivity.class, used).setup().get();
        assertEquals("Used this month", text(set, R.id.TextView_title));
        ((EditText) set.findViewById(R.id.edittext_set_total)).setText("40");
        set.findViewById(R.id.button_ok).performClick();
        assertEquals(40 * MB, TrafficUtils.getNetworkInfoDao("mobile", app).getUsedForMonth());
        assertEquals(60 * MB, TrafficUtils.getNetworkInfoDao("mobile", app).getTodayNetworkInfoEntity().mRetialForMonth);

        settings.findViewById(R.id.closing_day_item).performClick();
        Intent day = shadow.getNextStartedActivityForResult().intent;
        SetClosingDayActivity closing = Robolectric.buildActivity(SetClosingDayActivity.class, day).setup().get();
        ((EditText) closing.findViewById(R.id.edittext_set_closingday)).setText("15");
        closing.findViewById(R.id.button_ok).performClick();
        assertEquals(15, prefs.getInt("ClosingDayForMonth", 0));
        assertEquals(15, TrafficUtils.getNetworkInfoDao("mobile", app).getClosingDayForMonth());
        shadow.receiveResult(day, shadowOf(closing).getResultCode(), shadowOf(closing).getResultIntent());
        assertEquals("15", statusOf(settings, R.id.closing_day_item));

        settings.findViewById(R.id.top_window).performClick();
        assertEquals(104, started(DataUsageMonitorService.class).getIntExtra("operation", 0));

        prefs.edit().putLong("mobile dataused1970*0*0", MB).commit();
        settings.findViewById(R.id.clear_month).performClick();
        ok(dialog());
        assertEquals(0, TrafficUtils.getNetworkInfoDao("mobile", app).getUsedForMonth());
        assertFalse(prefs.contains("mobile dataused1970*0*0"));

        settings.findViewById(R.id.set_brand).performClick();
        chooseProfile();
        assertEquals("Beijing Beijing China Mobile GoTone",
                ((TextView) settings.findViewById(R.id.set_brand).findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void correctionSendsTheCarrierQueryAndTakesTheMonthFromItsReply() throws Exception {
        prefs.edit().putString("mProvinceId", "44").putString("mCityId", "4403").putString("mCarryId", "2")
                .putString("mBrandId", "21").putLong("MonthTotal", 1000 * MB).commit();
        TrafficUtils.getNetworkInfoDao("mobile", app).setTotalForMonth(1000 * MB);
        ManagerCreatorB.getManager(NetworkManager.class).setEnable(true);
        NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        activity.findViewById(R.id.traffic_correction_btn).performClick();
        ok(dialog());
        TrafficCorrectionService service = Robolectric.buildService(TrafficCorrectionService.class,
                started(TrafficCorrectionService.class)).create().startCommand(0, 1).get();
        ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10010", sent.getDestinationAddress());
        assertEquals("CXLL", sent.getText());

        shadowOf(app).grantPermissions("android.permission.BROADCAST_SMS"); // the system sends SMS_RECEIVED
        app.sendBroadcast(CarrierSms.received("10010", "Dear user, your plan has 1000MB, left 200.5MB this month."));
        idle(0);
        INetworkInfoDao dao = TrafficUtils.getNetworkInfoDao("mobile", app);
        for (long end = System.currentTimeMillis() + 5000; dao.getUsedForMonth() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(1000 * MB - 200 * MB - MB / 2, dao.getUsedForMonth());
        for (long end = System.currentTimeMillis() + 3000; !text(activity, R.id.content_shower12).startsWith("799") && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle(0);
        }
        assertEquals("799.50 MB", text(activity, R.id.content_shower12));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void correctionReportsAReplyWithoutAFigureAndFailsWithoutAProfile() throws Exception {
        Robolectric.buildService(TrafficCorrectionService.class).create().startCommand(0, 1);
        idle(0);
        assertTrue(ShadowToast.showedToast("Correction failed: choose your carrier profile first"));

        prefs.edit().putString("mProvinceId", "11").putString("mCityId", "1101").putString("mCarryId", "3")
                .putString("mBrandId", "31").commit();
        Robolectric.buildService(TrafficCorrectionService.class).create().startCommand(0, 1);
        assertEquals("108", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        shadowOf(app).grantPermissions("android.permission.BROADCAST_SMS");
        app.sendBroadcast(CarrierSms.received("10001", "Service busy, try later"));
        String error = "Error -2006: the reply holds no traffic figure";
        for (long end = System.currentTimeMillis() + 3000; !ShadowToast.showedToast(error) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(ShadowToast.showedToast(error));
    }

    /** Names of the services started since the last call. */
    List<String> startedServices() {
        List<String> names = new ArrayList<String>();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            names.add(intent.getComponent().getShortClassName() + intent.getIntExtra("operation", 0));
        }
        return names;
    }

    @Test
    public void bootRestartsTheMonitorAndTheServicesTheSettingsAskFor() {
        prefs.edit().putBoolean("traffic_boot", true).commit();
        SharedPreferences blocking = app.getSharedPreferences("Antiharassment_setting", 0);
        blocking.edit().putBoolean("BlackIsStart", true).putBoolean("WhiteIsStart", true).commit();
        startedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        assertTrue(startedServices().containsAll(Arrays.asList(".traffic.DataUsageMonitorService0",
                ".firewall.FirewallBootService0", ".aresengine.CallSmsBlackService0", ".aresengine.CallSmsWhiteService0")));

        prefs.edit().putBoolean("traffic_boot", false).commit();
        blocking.edit().putBoolean("NightmodeIsStart", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        List<String> started = startedServices();
        assertTrue(started.contains(".aresengine.NightModeService0"));
        assertFalse(started.contains(".aresengine.CallSmsBlackService0"));
        assertFalse(started.contains(".traffic.DataUsageMonitorService0"));

        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        idle(0);
        assertEquals(Arrays.asList(".traffic.DataUsageMonitorService102"), startedServices());
    }

    static String statusOf(Activity activity, int item) {
        return ((TextView) activity.findViewById(item).findViewById(R.id.status)).getText().toString();
    }
}
