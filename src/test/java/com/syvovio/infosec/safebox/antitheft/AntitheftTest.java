package com.syvovio.infosec.safebox.antitheft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.antitheft.AntitheftManager;

@RunWith(RobolectricTestRunner.class)
public class AntitheftTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AntitheftManager manager = ManagerCreatorC.getManager(AntitheftManager.class);
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
    private final ComponentName admin = new ComponentName(app, MyAdmin.class);

    /** The contacts: contact 7 has a home and a mobile number. */
    public static class Contacts extends SystemStores {
        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[] {"_id", "has_phone_number"});
                c.addRow(new Object[] {7, 1});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"data1", "data2"});
            c.addRow(new Object[] {"5550111", 1});
            c.addRow(new Object[] {"5550199", 2});
            return c;
        }
    }

    /** The phone's SMS service, which SmsManager.divideMessage asks for the SIM to send with. */
    @Before
    public void smsService() {
        CarrierSms.registerSmsService();
        shadowOf(app).clearStartedServices();
    }

    private void armed(boolean on) {
        manager.setHelperNumber("5550100");
        manager.setPassword("secret1");
        app.getSharedPreferences("antiTheft", 0).edit().putBoolean("isFirstSet", on).commit();
    }

    private <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    private String str(int id) {
        return app.getString(id);
    }

    /** The view that shows the text, below v or v itself; null if none does. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tap(Activity a, int text) {
        find(a.getWindow().getDecorView(), str(text)).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Object root, int id, String text) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
        ((TextView) v).setText(text);
    }

    private static ShadowSmsManager.TextMultipartParams sent() {
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextMultipartParams last = sms.getLastSentMultipartTextMessageParams();
        sms.clearLastSentMultipartTextMessageParams();
        return last;
    }

    private static String text(ShadowSmsManager.TextMultipartParams sms) {
        return String.join("", sms.getParts());
    }

    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void offScreenOpensTheSetupOrRetrieve() {
        AntiTheftOffActivity off = open(AntiTheftOffActivity.class);
        tap(off, R.string.retrieve_phone);
        assertEquals(RetrievePhoneActivity.class.getName(), nextActivity().getComponent().getClassName());
        tap(off, R.string.antitheft_setup);
        assertEquals(SettingWizardActivity.class.getName(), nextActivity().getComponent().getClassName());

        app.getSharedPreferences("antiTheft", 0).edit().putBoolean("isPasswordSaved", true).commit();
        armed(false);
        tap(open(AntiTheftOffActivity.class), R.string.antitheft_setup);
        assertEquals(AntiTheftOnActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("antiTheft", 0).getBoolean("isFirstSet", false));
    }

    @Test
    public void wizardChecksTheInputThenSavesAndArms() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460001111");
        SettingWizardActivity wizard = open(SettingWizardActivity.class);
        tap(wizard, R.string.open);
        assertEquals(str(R.string.input_blank), ShadowToast.getTextOfLatestToast());
        type(wizard, R.id.number, "5550100");
        type(wizard, R.id.password, "12345");
        type(wizard, R.id.confirmPassword, "12345");
        tap(wizard, R.string.open);
        assertEquals(str(R.string.input_error), ShadowToast.getTextOfLatestToast());
        type(wizard, R.id.password, "secret1");
        type(wizard, R.id.confirmPassword, "secret2");
        tap(wizard, R.string.open);
        assertEquals(str(R.string.password_confirm_error), ShadowToast.getTextOfLatestToast());
        assertNull(manager.getPassword());

        type(wizard, R.id.password, "secret1");
        type(wizard, R.id.confirmPassword, "secret1");
        tap(wizard, R.string.send_command_list);
        tap(wizard, R.string.open);
        assertEquals("secret1", manager.getPassword());
        assertEquals("5550100", manager.getHelperNumber());
        assertTrue(app.getSharedPreferences("antiTheft", 0).getBoolean("isFirstSet", false));
        assertEquals("460001111", app.getSharedPreferences("antiTheft", 0).getString("subscriberid", null));
        Intent ask = nextActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        ShadowSmsManager.TextMultipartParams sms = sent();
        assertEquals("5550100", sms.getDestinationAddress());
        assertTrue(text(sms).contains("#qqlocate#"));
        assertEquals(str(R.string.command_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(SmsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void wizardSendsNoCommandListOnceTheBoxIsUncheckedAgain() {
        SettingWizardActivity wizard = open(SettingWizardActivity.class);
        type(wizard, R.id.number, "5550100");
        type(wizard, R.id.password, "secret1");
        type(wizard, R.id.confirmPassword, "secret1");
        tap(wizard, R.string.send_command_list);
        tap(wizard, R.string.send_command_list);
        tap(wizard, R.string.open);
        assertEquals("secret1", manager.getPassword());
        assertNull(sent());
    }

    @Test
    public void onScreenKeepsSettingsAndTurnOffBehindThePassword() {
        armed(true);
        AntiTheftOnActivity on = open(AntiTheftOnActivity.class);
        assertEquals(str(R.string.safenumber) + "5550100", ((TextView) on.findViewById(R.id.textView2)).getText().toString());
        tap(on, R.string.antitheft_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.password, "secret9");
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(str(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.textView2).performClick();
        ShadowSmsManager.TextMultipartParams sms = sent();
        assertEquals("5550100", sms.getDestinationAddress());
        assertEquals(str(R.string.forget_password_sms) + "secret1", text(sms));
        type(dialog, R.id.password, "secret1");
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(SettingDetailActivity.class.getName(), nextActivity().getComponent().getClassName());

        shadowOf(dpm).setActiveAdmin(admin);
        on = open(AntiTheftOnActivity.class);
        tap(on, R.string.antitheft_turn_off);
        dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.password, "secret1");
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dpm.isAdminActive(admin));
        assertEquals("", shadowOf(dpm).getLastSetPassword());
        assertFalse(app.getSharedPreferences("antiTheft", 0).getBoolean("isFirstSet", true));
        assertEquals(SmsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(AntiTheftOffActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void settingsChangeTheNumberAndPasswordAndSendTheCommands() {
        armed(true);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        SettingDetailActivity detail = open(SettingDetailActivity.class);
        tap(detail, R.string.change_helper_number);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imageButton1).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        dialog.findViewById(R.id.button1).performClick();
        assertEquals("5550199", manager.getHelperNumber());

        tap(detail, R.string.change_password);
        dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.password_new, "short");
        type(dialog, R.id.password_confirm, "short");
        dialog.findViewById(R.id.button1).performClick();
        assertEquals(str(R.string.input_error), ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.password_new, "newpass1");
        type(dialog, R.id.password_confirm, "newpass1");
        dialog.findViewById(R.id.button1).performClick();
        assertEquals("newpass1", manager.getPassword());

        tap(detail, R.string.send_command_list);
        ShadowSmsManager.TextMultipartParams sms = sent();
        assertEquals("5550199", sms.getDestinationAddress());
        assertTrue(text(sms).contains("#qqpin#"));
    }

    private long date = 1000;

    private void deliver(String from, String body) {
        SystemStores.add(Uri.parse("content://sms/inbox"), "address", from, "date", date++, "body", body);
        ShadowLooper.idleMainLooper();
    }

    private String started() {
        Intent next = nextActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void smsCommandsFromTheHelperRunAndAreDeleted() {
        armed(true);
        SystemStores stores = SystemStores.register();
        Robolectric.buildService(SmsService.class).create();
        deliver("+15550100", "#qqlock#secret1");
        assertEquals(LockActivity.class.getName(), started());
        deliver("5550100", "#qqlocate#secret1");
        assertEquals(BaiduMapLocation.class.getName(), started());
        deliver("5550100", "#qqdeleteall#secret1");
        assertEquals(FactoryReset.class.getName(), started());
        deliver("5550100", "#qqpin#5550100");
        assertEquals(str(R.string.forget_password_sms) + "secret1", text(sent()));
        assertEquals(0, stores.count("sms", null));

        deliver("5550100", "#qqlock#secret2");
        deliver("5550177", "#qqlock#secret1");
        assertNull(started());
        assertNull(sent());
    }

    @Test
    public void aDestroyedServiceNoLongerWatchesTheSmsStore() {
        Robolectric.buildService(SmsService.class).create().destroy();
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Uri.parse("content://sms")).isEmpty());
    }

    @Test
    public void locateAnswersTheHelperWithTheFix() {
        armed(true);
        BaiduMapLocation locate = open(BaiduMapLocation.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        ShadowSmsManager.TextMultipartParams sms = sent();
        assertEquals("5550100", sms.getDestinationAddress());
        assertEquals(str(R.string.location_sent1) + "31.5,121.25", text(sms));
        assertTrue(locate.isFinishing());
    }

    @Test
    public void lockAndWipeRunThroughTheDeviceAdmin() {
        armed(true);
        assertFalse(open(LockActivity.class).isFinishing());
        shadowOf(dpm).setActiveAdmin(admin);
        assertTrue(open(LockActivity.class).isFinishing());
        assertEquals("secret1", shadowOf(dpm).getLastSetPassword());
        assertTrue(open(FactoryReset.class).isFinishing());
        assertEquals(2, shadowOf(dpm).getWipeCalledTimes());
    }

    @Test
    public void bootKeepsTheSimAndReportsAChange() {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSubscriberId(null);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(str(R.string.no_sim), ShadowToast.getTextOfLatestToast());
        shadowOf(tm).setSubscriberId("460001111");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals("460001111", app.getSharedPreferences("antiTheft", 0).getString("subscriberid", null));
        assertNull(sent());

        armed(true);
        shadowOf(tm).setSubscriberId("460002222");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        ShadowSmsManager.TextMultipartParams sms = sent();
        assertEquals("5550100", sms.getDestinationAddress());
        assertEquals(str(R.string.sim_change1) + "460001111" + str(R.string.sim_change2) + "460002222", text(sms));
    }

    @Test
    public void retrieveSendsEachCommandToTheLostPhone() {
        RetrievePhoneActivity retrieve = open(RetrievePhoneActivity.class);
        tap(retrieve, R.string.select_command);
        assertEquals(str(R.string.number_blank), ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.number, "5550100");
        type(retrieve, R.id.ownnumber, "5550123");
        type(retrieve, R.id.password, "secret1");
        tap(retrieve, R.string.select_command);
        assertEquals(SelectCommandActivity.class.getName(), started());

        SelectCommandActivity select = open(SelectCommandActivity.class);
        assertEquals("secret1", ((TextView) select.findViewById(R.id.textView4)).getText().toString());
        tap(select, R.string.lock_screen);
        ShadowSmsManager.TextMultipartParams sms = sent();
        assertEquals("5550100", sms.getDestinationAddress());
        assertEquals("#qqlock#secret1", text(sms));
        assertEquals(str(R.string.lock_receive), ShadowToast.getTextOfLatestToast());
        tap(select, R.string.get_password);
        assertEquals("#qqpin#5550123", text(sent()));

        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        tap(select, R.string.get_location);
        assertNull(sent());
        assertEquals(str(R.string.sim_absent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeTickRestartsTheServiceOnlyWhenItIsNotRunning() {
        Robolectric.buildService(SmsService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals(SmsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SmsService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
