package com.syvovio.infosec.safebox.antifee;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.antileak.SystemStores;
import com.syvovio.infosec.safebox.traffic.CarrierSms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AntiFeeTest {
    Application app;

    /** A message from the address arriving in the phone's SMS inbox. */
    static void receiveSms(String address, String body) {
        SystemStores.add(Uri.parse("content://sms/inbox"), "address", address, "body", body,
                "date", System.currentTimeMillis() + 1000, "type", 1);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        SystemStores.register();
        CarrierSms.registerSmsService();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static AlertDialog dialog() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    AntiFeeActivity open() {
        AntiFeeActivity activity = Robolectric.buildActivity(AntiFeeActivity.class,
                new Intent(app, AntiFeeActivity.class)).setup().get();
        idle();
        return activity;
    }

    static String banner(AntiFeeActivity activity) {
        TextView message = activity.getWindow().getDecorView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void tabsSwitchPagesAndTheMonitorTabAsksOnceForThePermissionMonitor() {
        AntiFeeActivity activity = open();
        activity.findViewById(R.id.monitor_details_tab).performClick();
        idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.monitor_details_tab).isSelected());
        activity.viewPager.setCurrentItem(0);
        assertTrue(activity.findViewById(R.id.query_details_tab).isSelected());
        activity.viewPager.setCurrentItem(1);
        idle();

        activity.findViewById(R.id.anti_steal_traffic).performClick();
        assertEquals("com.syvovio.infosec.safebox.firewall.FireWallActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.anti_steal_sms).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ok(dialog());
        assertTrue(app.getSharedPreferences("permSwitch", 0).getBoolean("switch", false));
        assertTrue(app.getSharedPreferences("daemon", 0).getBoolean("enabled", false));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.syvovio.infosec.safebox.permissinUi.DetailAppsActivity", detail.getComponent().getClassName());
        assertEquals("sub-permission.SEND_SMS", detail.getStringExtra("permission_en"));
        assertEquals("Send SMS", detail.getStringExtra("permission_ch"));
        activity.findViewById(R.id.anti_steal_call).performClick();
        assertEquals("Make calls", shadowOf(activity).getNextStartedActivity().getStringExtra("permission_ch"));
    }

    @Test
    public void balanceAndChargeQueriesShowTheCarriersReplyInBanners() {
        ActivityController<AntiFeeActivity> controller = Robolectric.buildActivity(AntiFeeActivity.class,
                new Intent(app, AntiFeeActivity.class)).setup();
        AntiFeeActivity activity = controller.get();
        activity.findViewById(R.id.telephone_charge_query).performClick();
        ok(dialog());
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("10086", sent.getDestinationAddress());
        assertEquals("YE", sent.getParts().get(0));
        receiveSms("13800000000", "Your balance is 99 yuan");
        idle();
        assertNull(banner(activity));
        receiveSms("10086", "Dear user, your balance is 23.50 yuan.");
        idle();
        assertEquals("Balance: 23.50 yuan", banner(activity));

        activity.findViewById(R.id.expense_query).performClick();
        ok(dialog());
        assertEquals("0000", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().get(0));
        receiveSms("10086", "Your charges this month: 12 yuan");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the balance banner goes first
        assertTrue(banner(activity).startsWith("Your charges this month: 12 yuan, "));

        BannerHandler shown = BannerHandler.forActivity(activity);
        controller.pause().stop().destroy();
        assertNotSame(shown, BannerHandler.forActivity(activity));
    }

    @Test
    public void queriesWithoutASimShowTheCardTip() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(null);
        AntiFeeActivity activity = open();
        activity.findViewById(R.id.telephone_charge_query).performClick();
        ok(dialog());
        assertEquals("No SIM card of a known carrier", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void aReplyAfterTheSimIsTakenOutShowsNoBanner() {
        AntiFeeActivity activity = open();
        activity.findViewById(R.id.telephone_charge_query).performClick();
        ok(dialog());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(null);
        receiveSms("10086", "Dear user, your balance is 23.50 yuan.");
        idle();
        assertNull(banner(activity));
    }

    TrafficQueryService startQuery(AntiFeeActivity activity) {
        activity.findViewById(R.id.traffic_query).performClick();
        ok(dialog());
        for (Intent started = shadowOf(app).getNextStartedService(); ; started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent().getClassName().equals(TrafficQueryService.class.getName())) {
                return Robolectric.buildService(TrafficQueryService.class, started).create().startCommand(0, 1).get();
            }
        }
    }

    static void await(TextView view, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !text.equals(view.getText().toString()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void trafficQueryAsksForTheProfileThenShowsTheCarriersFigure() throws Exception {
        AntiFeeActivity activity = open();
        activity.findViewById(R.id.traffic_query).performClick();
        ok(dialog());
        for (int i = 0; i < 4; i++) {
            shadowOf(dialog()).clickOnItem(i == 2 ? 1 : 0); // Beijing, Beijing, China Unicom, prepaid
        }
        assertEquals("21", app.getSharedPreferences("security", 0).getString("mBrandId", null));
        TrafficQueryService service = startQuery(activity);
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10010", sent.getDestinationAddress());
        assertEquals("CXLL", sent.getText());
        app.sendBroadcast(CarrierSms.received("10010", "Your data: used 312MB, left 200.5MB"));
        TextView info = activity.findViewById(R.id.traffic_info);
        await(info, "Used: 312.0 MB");
        assertTrue(shadowOf(service).isStoppedBySelf());

        startQuery(activity);
        app.sendBroadcast(CarrierSms.received("10010", "System busy, please try later"));
        for (long end = System.currentTimeMillis() + 3000; !ShadowToast.showedToast("Error -2006: the reply holds no traffic figure") && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(ShadowToast.showedToast("Error -2006: the reply holds no traffic figure"));
    }

    @Test
    public void feeSmsScanListsTheChargingMessages() throws Exception {
        receiveSms("10658000", "You ordered the music service, fee 5 yuan a month");
        receiveSms("13800000000", "See you at six");
        AntiFeeActivity activity = open();
        activity.findViewById(R.id.sms_expense_query).performClick();
        SMSActivity scan = Robolectric.buildActivity(SMSActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView button = scan.findViewById(R.id.SMSScan);
        await(button, "Scan again");
        assertEquals("1 SMS", ((TextView) scan.findViewById(R.id.tv_tsize)).getText().toString());
        assertEquals("2 SMS scanned", ((TextView) scan.findViewById(R.id.tv_detail)).getText().toString());
        LinearLayout list = scan.findViewById(R.id.layout_show);
        assertEquals("10658000", ((TextView) list.getChildAt(0)).getText().toString());

        receiveSms("13800000001", "Call me");
        button.performClick();
        await(button, "Scan again");
        assertEquals("3 SMS scanned", ((TextView) scan.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals(3, list.getChildCount());
    }
}
