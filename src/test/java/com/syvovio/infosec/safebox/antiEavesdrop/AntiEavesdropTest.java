package com.syvovio.infosec.safebox.antiEavesdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.service.DaemonTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AntiEavesdropTest extends DaemonTestBase {

    private void call(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    private void turnOn() {
        Robolectric.buildActivity(AntiEavesdropActivity.class, new Intent(app, AntiEavesdropActivity.class))
                .setup().get().findViewById(R.id.button).performClick();
    }

    private String tipService() {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void firstTurnOnAsksForTheManagerThenACallDeniesTheMicrophoneTillItEnds() throws Exception {
        startService();
        ActivityManager.RunningAppProcessInfo talk = new ActivityManager.RunningAppProcessInfo();
        talk.processName = "com.talk";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(talk));
        turnOn();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> daemon.switches.getBoolean("antiEavesdrop") && daemon.switches.getBoolean("switcher"));
        assertTrue(app.getSharedPreferences("RecordVoice", 0).getBoolean("switcher", false));
        shadowOf(app).clearStartedServices();

        call(TelephonyManager.CALL_STATE_OFFHOOK);
        await(() -> Integer.valueOf(1).equals(daemon.statuses.get("com.talk/sub-permission.RECORD_MIC")));
        assertEquals(1, status("com.maps", "sub-permission.RECORD_MIC"));
        assertEquals("com.talk", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(TipWindowService.class.getName(), tipService());

        call(TelephonyManager.CALL_STATE_IDLE);
        await(() -> Integer.valueOf(0).equals(daemon.statuses.get("com.talk/sub-permission.RECORD_MIC")));
        assertEquals(0, status("com.maps", "sub-permission.RECORD_MIC"));
        assertEquals(TipWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void outgoingCallKeepsTheStatesOfBeforeTheCallAndNothingHappensWhileOff() throws Exception {
        startService();
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertNull(tipService());

        app.getSharedPreferences("permSwitch", 0).edit().putBoolean("switch", true).commit();
        turnOn();
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        await(() -> Integer.valueOf(1).equals(daemon.statuses.get("com.talk/sub-permission.RECORD_MIC")));
        assertEquals(1, status("com.talk", "sub-permission.RECORD_MIC"));
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        call(TelephonyManager.CALL_STATE_IDLE);
        await(() -> Integer.valueOf(0).equals(daemon.statuses.get("com.talk/sub-permission.RECORD_MIC")));
        assertEquals(0, status("com.talk", "sub-permission.RECORD_MIC"));
    }

    @Test
    public void tipFloatsDuringTheCall() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        Robolectric.buildService(TipWindowService.class).create();
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size());
    }
}
