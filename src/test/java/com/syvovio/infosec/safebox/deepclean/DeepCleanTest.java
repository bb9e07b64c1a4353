package com.syvovio.infosec.safebox.deepclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.PhoneApps;
import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.deepclean.optimize.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The deep clean, started as the home screen starts it, on a storage tree made here. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {
    static final File SDCARD = new File("target/deepclean-sdcard").getAbsoluteFile();
    Context app;
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        delete(SDCARD);
        SDCARD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    static File write(String path, int size) throws IOException {
        File file = new File(SDCARD, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    void install(String packageName, String label) {
        shadowOf(app.getPackageManager()).installPackage(PhoneApps.packageInfo(packageName, label));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The screen as MainActivity's AntiRubbishOnClick opens it, once its scan has ended. */
    ScanRubbishActivity scan() throws InterruptedException {
        ScanRubbishActivity activity = start(ScanRubbishActivity.class, new Intent(app, ScanRubbishActivity.class));
        waitFor(() -> activity.clearButton.getVisibility() == View.VISIBLE);
        return activity;
    }

    static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Files of each kind: an installed app's cache, a removed app's folder, a temp file, a log, apks. */
    File cache, shared, other, chats, temp, log, apk, broken;
    long apkSize;

    void makeTree() throws IOException {
        install("com.spotify.music", "Spotify");
        cache = write("Android/data/com.spotify.music/files/spotifycache/data.bin", 65536);
        shared = write("WhatsApp/.Shared/img.tmp", 40960);
        other = write("WhatsApp/notes.txt", 8192);
        chats = write("WhatsApp/Databases/msgstore.db", 20480);
        temp = write("tmp/upload.tmp", 4096);
        log = write("Logs/crash.log", 2048);
        apk = new File(SDCARD, "Download/safebox.apk");
        apk.getParentFile().mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        apkSize = apk.length();
        broken = write("Download/broken.apk", 1000);
    }

    static List<String> names(RubbishGroup group) {
        List<String> names = new ArrayList<>();
        for (RubbishItem item : group.getItems()) {
            names.add(item.getName() + " " + item.getSize());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void scanGroupsTheJunkAndShowsARowsDetails() throws Exception {
        makeTree();
        ScanRubbishActivity activity = scan();

        assertEquals(4, activity.adapter.getGroupCount());
        RubbishGroup cacheGroup = (RubbishGroup) activity.groups.get(0);
        assertEquals("App cache", cacheGroup.getName());
        assertEquals("[Spotify(Music cache) 65536]", names(cacheGroup).toString());
        RubbishGroup residual = (RubbishGroup) activity.groups.get(1);
        assertEquals("[Temporary files 4096, WhatsApp(Chats and media) 20480, WhatsApp(Other files) 8192,"
                + " WhatsApp(Temporary files) 40960]", names(residual).toString());
        assertEquals(73728L, (long) residual.getTotalSize());
        RubbishGroup system = (RubbishGroup) activity.groups.get(2);
        assertEquals("[Broken apk files 1000, Log files 2048]", names(system).toString());
        RubbishGroup apks = (RubbishGroup) activity.groups.get(3);
        assertEquals("[" + activity.getString(R.string.app_name) + " " + apkSize + "]", names(apks).toString());
        assertEquals(Formatter.formatFileSize(activity, 65536 + 73728 + 3048 + apkSize),
                activity.totalSizeText.getText().toString());

        activity.listView.expandGroup(1);
        int chatsRow = 0;
        while (!residual.getItems().get(chatsRow).getName().contains("Chats")) {
            chatsRow++;
        }
        activity.listView.performItemClick(null, 2 + chatsRow, 0);
        String detail = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(detail, detail.startsWith("Name: WhatsApp(Chats and media)\nSize: 20"));
        assertTrue(detail, detail.endsWith(chats.getParent() + "]"));
    }

    @Test
    public void cleanDeletesTheSelectedFilesAndSortsTheSizesByKind() throws Exception {
        makeTree();
        ScanRubbishActivity activity = scan();
        activity.clearButton.performClick();
        waitFor(activity::isFinishing);

        for (File file : new File[] {cache, shared, other, temp, log, apk, broken}) {
            assertFalse(file.getPath(), file.exists());
        }
        assertTrue("a careful item stays unselected", chats.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishRubbishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(65536L, result.getLongExtra("s1", -1));
        assertEquals(40960L + 8192 + 4096, result.getLongExtra("s2", -1));
        assertEquals(2048L + 1000, result.getLongExtra("s3", -1));
        assertEquals(apkSize, result.getLongExtra("s4", -1));
    }

    @Test
    public void resultScreenShowsTheKindsAndRecordsTheCleanTime() {
        Intent intent = new Intent(app, FinishRubbishActivity.class).putExtra("s1", 1024L).putExtra("s2", 2048L)
                .putExtra("s3", 0L).putExtra("s4", 512L);
        FinishRubbishActivity activity = start(FinishRubbishActivity.class, intent);
        assertEquals(Formatter.formatFileSize(activity, 3584),
                ((TextView) activity.findViewById(R.id.tv_tsize)).getText().toString());
        View row = activity.findViewById(R.id.lv_result);
        assertEquals(4, ((ListView) row).getAdapter().getCount());
        TextView type = (TextView) ((ViewGroup) row).getChildAt(1).findViewById(R.id.tv_type);
        assertEquals("Leftovers of removed apps", type.getText().toString());

        long before = System.currentTimeMillis();
        activity.findViewById(R.id.done_btn).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(app.getSharedPreferences("MYPREFS", 0).getLong("rubbishClean", 0) >= before);
        assertTrue(app.getSharedPreferences("MYPREFS", 0).getBoolean("finishedClean", false));
    }

    @Test
    public void headerFoldsOnADragAndTheListPinsItsFirstGroup() throws Exception {
        makeTree();
        ScanRubbishActivity activity = scan();
        Field headerView = PinnedHeaderExpandableListView.class.getDeclaredField("headerView");
        headerView.setAccessible(true);
        View pinned = (View) headerView.get(activity.listView);
        assertNotNull("the pinned header is registered", pinned);
        assertEquals("App cache", ((TextView) pinned.findViewById(R.id.tv_group_name)).getText().toString());

        StickyLayout sticky = (StickyLayout) activity.findViewById(R.id.sticky_layout);
        View header = sticky.getChildAt(0);
        int height = header.getHeight();
        assertTrue(height > 0);
        long now = SystemClock.uptimeMillis();
        sticky.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        sticky.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 150, 0));
        sticky.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 120, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(header.getHeight() < height);
    }

    @Test
    public void emptyStorageFindsNothingAndSettingsOpen() throws Exception {
        ScanRubbishActivity activity = scan();
        assertEquals(Formatter.formatFileSize(activity, 0), activity.totalSizeText.getText().toString());
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            assertEquals(0, activity.adapter.getChildrenCount(i));
        }

        button(activity.getWindow().getDecorView(), activity.getString(R.string.setting)).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
