package com.syvovio.infosec.safebox.aresengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import java.util.Calendar;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.antiharassment.AntiharassmentActivity;
import com.syvovio.infosec.safebox.antiharassment.AntiharassmentActivityTest;
import com.syvovio.infosec.safebox.antileak.SystemStores;
import com.syvovio.infosec.safebox.aresengine.dao.BlackNumberDao;
import com.syvovio.infosec.safebox.aresengine.dao.WhiteNumberDao;
import com.syvovio.infosec.safebox.traffic.CarrierSms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BlockingTest {
    Application app;
    TelephonyManager phone;
    int delivered;
    SystemStores stores;

    @Before
    public void setUp() {
        stores = SystemStores.register();
        app = RuntimeEnvironment.getApplication();
        phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered++;
            }
        }, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    /** Turns a mode's switch on in the settings page and starts the service it asked for. */
    Intent switchOn(int switchId) {
        AntiharassmentActivity screen = AntiharassmentActivityTest.open();
        shadowOf(app).clearStartedServices();
        ((Switch) AntiharassmentActivityTest.page(screen, 2).findViewById(switchId)).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        return started;
    }

    /** Rings from the number and tells whether the call was ended. */
    boolean ringEnded(String number) {
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        return phone.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    /** Sends an SMS from the number and tells whether it was dropped. */
    boolean smsDropped(String from) {
        int before = delivered;
        app.sendOrderedBroadcast(CarrierSms.received(from, "hello"), null);
        ShadowLooper.idleMainLooper();
        return delivered == before;
    }

    @Test
    public void blackModeEndsListedCallsAndDropsTheirSms() throws Exception {
        new BlackNumberDao(app).add("13800000008", "Spam", "3");
        Intent started = switchOn(R.id.sw_black);
        assertEquals(CallSmsBlackService.class.getName(), started.getComponent().getClassName());
        assertTrue(app.getSharedPreferences("Antiharassment_setting", 0).getBoolean("BlackIsStart", false));
        Robolectric.buildService(CallSmsBlackService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.black_mode_enabled),
                shadowOf(shadowOf(notifications).getNotification(8)).getContentTitle());

        assertTrue(ringEnded("13800000008"));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isStreamMute(2));
        SystemStores.add(CallLog.Calls.CONTENT_URI, "number", "13800000008", "date", 1000, "type", 3);
        ShadowLooper.idleMainLooper();
        assertEquals(0, stores.count("calls", null));
        assertFalse(audio.isStreamMute(2));
        assertFalse(ringEnded("13800000009"));

        assertTrue(smsDropped("13800000008"));
        assertFalse(smsDropped("13800000009"));
    }

    @Test
    public void whiteModeEndsEveryOtherCallAndSms() throws Exception {
        new WhiteNumberDao(app).add("13800000010", "Friend", "3");
        Intent started = switchOn(R.id.sw_white);
        assertEquals(CallSmsWhiteService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CallSmsWhiteService.class, started).create();
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9));

        assertFalse(ringEnded("13800000010"));
        assertTrue(ringEnded("13800000011"));
        assertTrue(ringEnded(""));
        assertFalse(smsDropped("13800000010"));
        assertTrue(smsDropped("13800000011"));
    }

    /** Sets the phone's clock to the given time of the next day. */
    static void clock(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
    }

    /** Waits for the night thread's next round and returns the last service it started. */
    String nextRound() throws InterruptedException {
        shadowOf(app).clearStartedServices();
        Thread.sleep(1500);
        Intent last = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            last = i;
        }
        return last.getComponent().getClassName();
    }

    @Test
    public void nightModeRunsWhiteModeInsideItsTimes() throws Exception {
        clock(1, 22, 30);
        switchOn(R.id.sw_black);
        AntiharassmentActivity screen = AntiharassmentActivityTest.open();
        android.view.View settings = AntiharassmentActivityTest.page(screen, 2);
        settings.findViewById(R.id.sw_nightmode).performClick();
        ServiceController<NightModeService> night =
                Robolectric.buildService(NightModeService.class, shadowOf(app).getNextStartedService()).create();
        try {
            assertEquals(CallSmsBlackService.class.getName(), nextRound());

            settings.findViewById(R.id.start_layout).performClick();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            ((TimePicker) picker.findViewById(R.id.time_picker)).setCurrentHour(22);
            ((TimePicker) picker.findViewById(R.id.time_picker)).setCurrentMinute(0);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("22:00", ((TextView) settings.findViewById(R.id.tv_start_time)).getText().toString());
            Intent time = shadowOf(app).getNextStartedService();
            while (!time.hasExtra("time")) {
                time = shadowOf(app).getNextStartedService();
            }
            night.withIntent(time).startCommand(0, 2);
            assertEquals(CallSmsWhiteService.class.getName(), nextRound());

            clock(2, 6, 59);
            assertEquals(CallSmsWhiteService.class.getName(), nextRound());
            clock(2, 7, 0);
            assertEquals(CallSmsBlackService.class.getName(), nextRound());
        } finally {
            night.destroy();
        }
    }

    /** The services the boot broadcast started, by class name. */
    String bootStarts() {
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        StringBuilder names = new StringBuilder();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            names.append(i.getComponent().getShortClassName()).append(' ');
        }
        return names.toString();
    }

    @Test
    public void bootStartsTheChosenMode() {
        app.getSharedPreferences("Antiharassment_setting", 0).edit().putBoolean("BlackIsStart", true).commit();
        String started = bootStarts();
        assertTrue(started, started.contains(".aresengine.CallSmsBlackService"));
        assertFalse(started.contains(".aresengine.CallSmsWhiteService"));
        app.getSharedPreferences("Antiharassment_setting", 0).edit().putBoolean("NightmodeIsStart", true).commit();
        started = bootStarts();
        assertTrue(started, started.contains(".aresengine.NightModeService"));
        assertFalse(started.contains(".aresengine.CallSmsBlackService"));
    }
}
