package com.syvovio.infosec.safebox.antileak;

import static com.syvovio.infosec.safebox.antileak.LeakTests.click;
import static com.syvovio.infosec.safebox.antileak.LeakTests.nextStarted;
import static com.syvovio.infosec.safebox.antileak.LeakTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.aresengine.ReadContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Privacy box part 2: private contacts, their SMS and calls, the conversation screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyCommunicationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SystemStores stores;

    @Before
    public void phone() {
        stores = SystemStores.register();
        contact("Alice", "5551234");
        sms("7", "5551234", "see you at six", 1000, 1);
        sms("7", "5551234", "ok", 2000, 2);
        sms("8", "5559876", "bob here", 3000, 1);
        call("5551234", 1500, 1);
        call("5559876", 2500, 2);
    }

    private void contact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        long id = Long.parseLong(app.getContentResolver().insert(Uri.parse("content://com.android.contacts/raw_contacts"), values).getLastPathSegment());
        values = new ContentValues();
        values.put("raw_contact_id", id);
        values.put("mimetype", "vnd.android.cursor.item/phone_v2");
        values.put("data1", number);
        app.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), values);
    }

    private void sms(String thread, String address, String body, long date, int type) {
        ContentValues values = new ContentValues();
        values.put("thread_id", thread);
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("type", type);
        app.getContentResolver().insert(Uri.parse("content://sms/"), values);
        ShadowLooper.idleMainLooper();
    }

    private void call(String number, long date, int type) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("date", date);
        values.put("type", type);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        ShadowLooper.idleMainLooper();
    }

    private PrivacyCommunicationActivity open() {
        AntiLeakActivity hub = Robolectric.buildActivity(AntiLeakActivity.class).setup().get();
        click(hub, R.string.privacy_communication);
        return Robolectric.buildActivity(PrivacyCommunicationActivity.class, nextStarted()).setup().get();
    }

    private ListView page(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Long-presses a row and picks an item of its context menu. */
    private void menu(ListView list, int row, int item) {
        list.getChildAt(row).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    private void dialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addContactsThenRestoreOrDropThem() {
        PrivacyCommunicationActivity activity = open();
        click(activity, R.string.leak_private_calls);
        assertEquals(2, activity.viewPager.getCurrentItem());
        click(activity, R.string.leak_contacts);

        click(activity, R.string.leak_add);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // from contacts
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ReadContactActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra("list_type", 0));
        Map<String, String> alice = new HashMap<>();
        alice.put("name", "Alice");
        alice.put("phone", "5551234");
        List<Map<String, String>> picked = new ArrayList<>();
        picked.add(alice);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PrivacyList", (java.io.Serializable) picked));

        ListView contacts = page(activity, R.id.listView1);
        assertEquals("Alice", text(contacts, 0, R.id.textView1));
        assertEquals(1, stores.count("sms", null)); // only Bob's
        assertEquals(1, stores.count("calls", null));
        assertEquals(0, stores.count("phones", null));
        PrivacyBoxManager store = new PrivacyBoxManager(app);
        assertEquals(1, store.getSmsConversations().size());
        assertEquals(1, store.getCallBackups().size());
        while (nextStarted() != null) ;
        menu(contacts, 0, 0); // call
        assertEquals(Uri.parse("tel:5551234"), nextStarted().getData());
        menu(page(activity, R.id.listView1), 0, 1); // SMS: her private conversation
        Intent box = nextStarted();
        assertEquals(MessageBoxList.class.getName(), box.getComponent().getClassName());
        assertEquals("7", box.getStringExtra("threadId"));

        click(activity, R.string.leak_add);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // typed in
        android.app.AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        input.findViewById(R.id.ok).performClick();
        assertEquals(app.getString(R.string.whitelist_cant_be_empty), toast());
        ((EditText) input.findViewById(R.id.et_whitename)).setText("Carol");
        ((EditText) input.findViewById(R.id.et_whitenumber)).setText("5550000");
        input.findViewById(R.id.ok).performClick();
        contacts = page(activity, R.id.listView1);
        assertEquals(2, contacts.getCount());

        menu(contacts, 0, 2); // Alice: delete, and restore her as a normal contact
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, page(activity, R.id.listView1).getCount());
        assertEquals(1, stores.count("phones", "data1 = ?", "5551234"));
        assertEquals(2, stores.count("sms", "address = ?", "5551234"));
        assertEquals(1, stores.count("calls", "number = ?", "5551234"));
        assertEquals(0, store.getSmsConversations().size());
        assertEquals(0, store.getCallBackups().size());

        menu(page(activity, R.id.listView1), 0, 2); // Carol: delete without restoring
        dialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, page(activity, R.id.listView1).getCount());
        assertEquals(0, stores.count("phones", "data1 = ?", "5550000"));
        assertEquals(0, store.getUsers().size());
    }

    @Test
    public void smsTabShowsTheThreadsOfAContactJustAdded() {
        PrivacyCommunicationActivity activity = open();
        click(activity, R.string.leak_add);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // from contacts
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("PrivacyList", (java.io.Serializable) List.of(Map.of("name", "Alice", "phone", "5551234"))));
        click(activity, R.string.leak_private_sms);
        ListView threads = page(activity, R.id.sms_list);
        assertEquals(1, threads.getCount());
        assertEquals("Alice", text(threads, 0, R.id.name));
    }

    @Test
    public void smsOfAPrivateContactIsCapturedListedAndAnswered() {
        new PrivacyBoxManager(app).addUser("Alice", "5551234");
        stores.db.delete("sms", "address = ?", new String[] { "5551234" }); // moved when she was added
        PrivacyCommunicationActivity activity = open();
        Robolectric.buildService(PrivacySmsService.class, shadowOf(app).getNextStartedService()).create();
        sms("9", "5551234", "dinner?", 5000, 1);
        sms("10", "5551234", "or lunch?", 6000, 1); // a new thread: the old one was emptied
        assertEquals(0, stores.count("sms", "address = ?", "5551234"));
        assertEquals(1, stores.count("sms", null)); // Bob's stays
        assertEquals(2, shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.PSMS_RECEIVED".equals(i.getAction())).count());

        click(activity, R.string.leak_private_sms);
        ListView threads = page(activity, R.id.sms_list);
        assertEquals(1, threads.getCount());
        assertEquals("Alice", text(threads, 0, R.id.name));
        assertEquals("2", text(threads, 0, R.id.count));
        assertEquals("or lunch?", text(threads, 0, R.id.content));

        threads.performItemClick(threads.getChildAt(0), 0, 0);
        MessageBoxList box = Robolectric.buildActivity(MessageBoxList.class, nextStarted()).setup().get();
        assertEquals("5551234", box.phoneNumber);
        ListView messages = page(box, R.id.message_list);
        assertEquals(2, messages.getCount());
        assertEquals("dinner?", text(messages, 0, R.id.messagedetail_row_text));
        box.contentEdit.setText("yes");
        box.findViewById(R.id.send).performClick();
        assertEquals("yes", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("5551234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        box.findViewById(R.id.dial).performClick();
        assertEquals(Uri.parse("tel:5551234"), nextStarted().getData());
        page(box, R.id.message_list).getChildAt(0).findViewById(R.id.layout_bj).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // copy the text
        assertEquals("dinner?", ((android.text.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void callsOfAPrivateContactMoveToThePrivateLog() {
        new PrivacyBoxManager(app).addUser("Alice", "5551234");
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        call("5551234", 9000, 3);
        assertEquals(0, stores.count("calls", "number = ?", "5551234"));
        assertEquals(1, stores.count("calls", null));

        PrivacyCommunicationActivity activity = open();
        click(activity, R.string.leak_private_calls);
        ListView calls = page(activity, R.id.call_log_list);
        assertEquals(2, calls.getCount());
        assertEquals("Alice", text(calls, 0, R.id.name));
        calls.getChildAt(0).findViewById(R.id.call_btn).performClick();
        assertEquals(Uri.parse("tel:5551234"), nextStarted().getData());
        click(activity, R.string.leak_clear);
        assertEquals(0, page(activity, R.id.call_log_list).getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured by its real width
    public void customTextViewShrinksALongTextToItsWidth() {
        CustomTextView view = new CustomTextView(app, null);
        float size = view.getTextSize();
        view.setText("a contact name far too long for a narrow row");
        view.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 60, 40);
        assertTrue(view.getTextSize() < size);
    }
}
