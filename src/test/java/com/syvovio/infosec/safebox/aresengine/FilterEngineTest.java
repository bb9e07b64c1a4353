package com.syvovio.infosec.safebox.aresengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.antileak.PrivacyBoxManager;
import com.syvovio.infosec.safebox.antileak.SystemStores;
import com.syvovio.infosec.safebox.aresengine.dao.BlackNumberDao;
import com.syvovio.infosec.safebox.aresengine.dao.WhiteNumberDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FilterEngineTest {

    @Test
    public void filterShowsWhatItDecidedForEachCall() {
        Application app = RuntimeEnvironment.getApplication();
        SystemStores.register();
        new BlackNumberDao(app).add("13800000008", "Spam", "3");
        new WhiteNumberDao(app).add("13800000010", "Friend", "3");
        new PrivacyBoxManager(app).addPrivacyUser("Secret", "13800000013");
        SystemStores.add(ContactsContract.Data.CONTENT_URI, "contact_id", 1, "data1", "138 0000 0012", "mimetype", PickersTest.PHONE);
        ActivityController<FilterActivity> filter =
                Robolectric.buildActivity(FilterActivity.class, new Intent(app, FilterActivity.class)).setup();
        TextView shower = (TextView) filter.get().findViewById(R.id.content_shower);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000010");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000008");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        SystemStores.add(CallLog.Calls.CONTENT_URI, "number", "13800000008", "date", 1000, "type", 3, "duration", 0);
        SystemStores.add(CallLog.Calls.CONTENT_URI, "number", "13800000013", "date", 1500, "type", 1, "duration", 9);
        SystemStores.add(CallLog.Calls.CONTENT_URI, "number", "13800000012", "date", 2000, "type", 1, "duration", 60);
        ShadowLooper.idleMainLooper();
        assertEquals("来电: 13800000010 PASSED by white list\n"
                + "来电: 13800000008 PASSED by stranger call\n"
                + "来电:  PASSED by stranger call\n"
                + "通话记录: 13800000008 BLOCKED by black list\n"
                + "通话记录: 13800000012 PASSED by system contacts\n", shower.getText().toString());
        assertEquals("智能拦截结果: 0 , 1", ShadowLog.getLogsForTag("demo").get(0).msg);

        filter.destroy();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000010");
        ShadowLooper.idleMainLooper();
        assertTrue(shower.getText().toString().endsWith("system contacts\n"));
    }
}
