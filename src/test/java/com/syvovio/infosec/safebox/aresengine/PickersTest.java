package com.syvovio.infosec.safebox.aresengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.antiharassment.AntiharassmentActivity;
import com.syvovio.infosec.safebox.antiharassment.AntiharassmentActivityTest;
import com.syvovio.infosec.safebox.antileak.SystemStores;
import com.syvovio.infosec.safebox.aresengine.dao.BlackNumberDao;
import com.syvovio.infosec.safebox.aresengine.dao.WhiteNumberDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    static final String NAME = "vnd.android.cursor.item/name";
    static final String PHONE = "vnd.android.cursor.item/phone_v2";

    @Before
    public void setUp() {
        SystemStores.register();
    }

    /** Checks the given rows of the picker's list, presses its add button and returns the result. */
    static Intent pick(Activity picker, int listId, int... rows) {
        ListView list = (ListView) picker.findViewById(listId);
        for (int row : rows) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        picker.findViewById(R.id.btn_add).performClick();
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void contactsGoToTheWhiteList() {
        SystemStores.add(ContactsContract.RawContacts.CONTENT_URI, "contact_id", 1);
        SystemStores.add(ContactsContract.RawContacts.CONTENT_URI, "contact_id", 2);
        SystemStores.add(ContactsContract.Data.CONTENT_URI, "contact_id", 1, "data1", "Alice", "mimetype", NAME);
        SystemStores.add(ContactsContract.Data.CONTENT_URI, "contact_id", 1, "data1", "138 0000-0002", "mimetype", PHONE);
        SystemStores.add(ContactsContract.Data.CONTENT_URI, "contact_id", 1, "data1", "13900000003", "mimetype", PHONE);
        SystemStores.add(ContactsContract.Data.CONTENT_URI, "contact_id", 2, "data1", "Bob", "mimetype", NAME);
        SystemStores.add(ContactsContract.Data.CONTENT_URI, "contact_id", 2, "data1", "13800000004", "mimetype", PHONE);
        WhiteNumberDao white = new WhiteNumberDao(RuntimeEnvironment.getApplication());
        white.add("13900000003", "Alice", "3");

        AntiharassmentActivity screen = AntiharassmentActivityTest.open();
        AntiharassmentActivityTest.chooseAddMode(AntiharassmentActivityTest.page(screen, 1), 0);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ReadContactActivity.class, request.intent).setup().get();
        assertEquals(screen.getString(R.string.whitelist), ((TextView) picker.findViewById(R.id.title)).getText().toString());
        assertEquals(3, ((ListView) picker.findViewById(R.id.lv_contact)).getCount());

        Intent result = pick(picker, R.id.lv_contact, 0, 1, 2);
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), result);
        assertEquals(3, white.getAll().size());
        assertEquals("3", white.getMode("13800000002"));
        assertEquals("3", white.getMode("13800000004"));

        ListView list = (ListView) AntiharassmentActivityTest.page(screen, 1).findViewById(R.id.listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, white.getAll().size());
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Checks row on a new view, then binds that view again to row and to other. */
    static void assertTickFollowsRow(Activity picker, int listId, int checkId, int row, int other) {
        ListView list = (ListView) picker.findViewById(listId);
        View view = list.getAdapter().getView(row, null, list);
        list.performItemClick(view, row, row);
        assertTrue(((CheckBox) list.getAdapter().getView(row, view, list).findViewById(checkId)).isChecked());
        assertFalse(((CheckBox) list.getAdapter().getView(other, view, list).findViewById(checkId)).isChecked());
    }

    @Test
    public void contactRowsKeepTheirOwnTicks() {
        SystemStores.add(ContactsContract.RawContacts.CONTENT_URI, "contact_id", 1);
        SystemStores.add(ContactsContract.Data.CONTENT_URI, "contact_id", 1, "data1", "Alice", "mimetype", NAME);
        SystemStores.add(ContactsContract.Data.CONTENT_URI, "contact_id", 1, "data1", "13800000002", "mimetype", PHONE);
        SystemStores.add(ContactsContract.Data.CONTENT_URI, "contact_id", 1, "data1", "13900000003", "mimetype", PHONE);

        Activity picker = Robolectric.buildActivity(ReadContactActivity.class).setup().get();
        assertTickFollowsRow(picker, R.id.lv_contact, R.id.cb, 0, 1);
    }

    @Test
    public void callLogGoesToTheBlackList() throws Exception {
        SystemStores.add(CallLog.Calls.CONTENT_URI, "number", "138-0000-0005", "date", 1000, "type", 3, "name", "");
        SystemStores.add(CallLog.Calls.CONTENT_URI, "number", "13800000006", "date", 2000, "type", 1, "name", "Carol");

        AntiharassmentActivity screen = AntiharassmentActivityTest.open();
        AntiharassmentActivityTest.chooseAddMode(AntiharassmentActivityTest.page(screen, 0), 1);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ReadCallLogActivity.class, request.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_call);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getCount());
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name);
        assertEquals("138-0000-0005", name.getText().toString());

        Intent result = pick(picker, R.id.lv_call, 1);
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), result);
        BlackNumberDao black = new BlackNumberDao(screen);
        assertEquals("3", black.getMode("13800000005"));
        assertNull(black.getMode("13800000006"));
    }

    @Test
    public void callLogRowsKeepTheirOwnTicks() throws Exception {
        SystemStores.add(CallLog.Calls.CONTENT_URI, "number", "138-0000-0005", "date", 1000, "type", 3, "name", "");
        SystemStores.add(CallLog.Calls.CONTENT_URI, "number", "13800000006", "date", 2000, "type", 1, "name", "Carol");

        Activity picker = Robolectric.buildActivity(ReadCallLogActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_call);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTickFollowsRow(picker, R.id.lv_call, R.id.calllogcheck, 1, 0);
    }

    @Test
    public void smsRowsKeepTheirOwnTicks() {
        SystemStores.add(Telephony.Sms.CONTENT_URI, "address", "10086", "date", 1000, "body", "old", "type", 1);
        SystemStores.add(Telephony.Sms.CONTENT_URI, "address", "13800000007", "date", 2000, "body", "hi", "type", 1);

        Activity picker = Robolectric.buildActivity(ReadSmsLogActivity.class).setup().get();
        assertTickFollowsRow(picker, R.id.lv_sms, R.id.cb, 1, 0);
    }

    @Test
    public void smsSendersGoToThePrivacyBox() {
        SystemStores.add(Telephony.Sms.CONTENT_URI, "address", "10086", "date", 1000, "body", "old", "type", 1);
        SystemStores.add(Telephony.Sms.CONTENT_URI, "address", "13800000007", "date", 2000, "body", "hi", "type", 1);
        SystemStores.add(Telephony.Sms.CONTENT_URI, "address", "10086", "date", 3000, "body", "bill", "type", 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadSmsLogActivity.class);
        intent.putExtra("list_type", 3);
        Activity picker = Robolectric.buildActivity(ReadSmsLogActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_sms);
        assertEquals(2, list.getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("(2)", ((TextView) first.findViewById(R.id.count)).getText().toString());
        assertEquals("bill", ((TextView) first.findViewById(R.id.content)).getText().toString());

        List chosen = (List) pick(picker, R.id.lv_sms, 1).getSerializableExtra("PrivacyList");
        assertEquals(1, chosen.size());
        assertEquals("13800000007", ((Map) chosen.get(0)).get("phone"));
    }
}
