package com.syvovio.infosec.safebox.antileak;

import static com.syvovio.infosec.safebox.antileak.LeakTests.click;
import static com.syvovio.infosec.safebox.antileak.LeakTests.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Privacy box part 2: file encryption of the phone's media files. */
@RunWith(RobolectricTestRunner.class)
public class FileEncryptionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private File media(SystemStores stores, String table, long id, String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", file.getPath());
        values.put("_size", 8);
        values.put("date_modified", 1700000000L);
        stores.db.insert(table, null, values);
        return file;
    }

    private int lockIcon(ListView list) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.encryption_item_status)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void checkedFilesAreEncryptedIntoTheVaultAndBack() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SystemStores stores = SystemStores.register();
        File song = media(stores, "audio", 11, "Music/song.mp3");
        song.getParentFile().mkdirs();
        byte[] tune = "ID3 tune".getBytes();
        Files.write(song.toPath(), tune);
        media(stores, "file", 12, "Documents/plan.pdf");
        media(stores, "file", 13, "DCIM/photo.jpg");

        AntiLeakActivity hub = Robolectric.buildActivity(AntiLeakActivity.class).setup().get();
        click(hub, R.string.file_encryption);
        ActivityController<FileEncryptionActivity> screen = Robolectric.buildActivity(FileEncryptionActivity.class, nextStarted()).setup();
        FileEncryptionActivity activity = screen.get();
        assertEquals(1, activity.docAdapter.getCount()); // the pdf, not the photo
        ListView audio = activity.findViewById(R.id.file);
        assertEquals(1, audio.getCount());
        assertEquals(R.drawable.unlock, lockIcon(audio));

        audio.performItemClick(audio.getChildAt(0), 0, 0);
        click(activity, R.string.leak_encrypt);
        File vault = new File(FileUtil.encryptionDir, "song11");
        byte[] scrambled = Files.readAllBytes(vault.toPath());
        for (int i = 0; i < tune.length; i++) assertEquals(tune[i] ^ 3, scrambled[i]);
        assertFalse(song.exists());
        assertTrue(new FileEncryptDao(app).getFilePaths().contains(song.getPath()));
        assertEquals(1, new EncryptionDbManager(app, EncryptionDbHelper.DATABASE_NAME).getEncryption(song.getPath()));
        assertEquals(R.drawable.lock, lockIcon(audio));
        audio.performItemClick(audio.getChildAt(0), 0, 0);
        click(activity, R.string.leak_encrypt); // again, with no original left to copy
        assertTrue(new FileEncryptDao(app).getFilePaths().contains(song.getPath()));
        assertEquals(R.drawable.lock, lockIcon(audio));

        audio.performItemClick(audio.getChildAt(0), 0, 0);
        click(activity, R.string.leak_decrypt);
        assertArrayEquals(tune, Files.readAllBytes(song.toPath()));
        assertFalse(vault.exists());
        assertTrue(new FileEncryptDao(app).getFilePaths().isEmpty());
        assertEquals(R.drawable.unlock, lockIcon(audio));

        media(stores, "audio", 14, "Music/new.mp3");
        screen.pause().resume(); // the lists are read again
        ShadowLooper.idleMainLooper();
        assertEquals(2, audio.getCount());
    }

    @Test
    public void aFileFarDownTheListIsEncrypted() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SystemStores stores = SystemStores.register();
        for (int i = 1; i < 30; i++) media(stores, "audio", i, "Music/song" + i + ".mp3");
        File last = media(stores, "audio", 30, "Music/song30.mp3");
        last.getParentFile().mkdirs();
        Files.write(last.toPath(), "ID3 tune".getBytes());

        FileEncryptionActivity activity = Robolectric.buildActivity(FileEncryptionActivity.class).setup().get();
        ListView audio = activity.findViewById(R.id.file);
        ShadowLooper.idleMainLooper();
        while (audio.getLastVisiblePosition() < 29) { // the finger scrolls down the list
            audio.scrollListBy(20);
            ShadowLooper.idleMainLooper();
        }
        audio.performItemClick(audio.getChildAt(audio.getChildCount() - 1), 29, 29);
        click(activity, R.string.leak_encrypt);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the icon refresh
        assertTrue(new File(FileUtil.encryptionDir, "song3030").exists());
        assertTrue(new FileEncryptDao(app).getFilePaths().contains(last.getPath()));
    }

    @Test
    public void aFileWithoutExtensionIsEncryptedAndBack() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SystemStores stores = SystemStores.register();
        File tone = media(stores, "audio", 11, "Music/ringtone");
        tone.getParentFile().mkdirs();
        byte[] tune = "ID3 tune".getBytes();
        Files.write(tone.toPath(), tune);

        FileEncryptionActivity activity = Robolectric.buildActivity(FileEncryptionActivity.class).setup().get();
        ListView audio = activity.findViewById(R.id.file);
        audio.performItemClick(audio.getChildAt(0), 0, 0);
        click(activity, R.string.leak_encrypt);
        assertTrue(new File(FileUtil.encryptionDir, "ringtone11").exists());
        assertFalse(tone.exists());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the icon refresh unchecks the row
        audio.performItemClick(audio.getChildAt(0), 0, 0);
        click(activity, R.string.leak_decrypt);
        assertArrayEquals(tune, Files.readAllBytes(tone.toPath()));
    }

    @Test
    public void aFileThatCannotBeCopiedIntoTheVaultStaysPlain() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SystemStores stores = SystemStores.register();
        File song = media(stores, "audio", 11, "Music/song.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), "ID3 tune".getBytes());
        File safeBox = new File(FileUtil.encryptionDir).getParentFile(); // in the storage of the first test to load FileUtil
        safeBox.renameTo(new File(safeBox + ".old"));
        Files.write(safeBox.toPath(), new byte[0]); // a file where the vault's folder goes, so it can't be made
        try {
            ActivityController<FileEncryptionActivity> screen = Robolectric.buildActivity(FileEncryptionActivity.class).setup();
            ListView audio = screen.get().findViewById(R.id.file);
            audio.performItemClick(audio.getChildAt(0), 0, 0);
            click(screen.get(), R.string.leak_encrypt);
            assertTrue(song.exists());
            assertTrue(new FileEncryptDao(app).getFilePaths().isEmpty());
            screen.pause().resume(); // the lists are read again
            assertEquals(R.drawable.unlock, lockIcon(audio));
        } finally {
            safeBox.delete();
        }
    }
}
