/*
 * Screen for moving chosen audio, video, picture and document files into a vault directory and
 * back, with one ViewPager page and one FileAdapter per media type. onCreate opens both stores and
 * builds the tabs, and loadMediaLists fills each adapter from the media store plus database rows.
 * The encrypt and decrypt buttons start one EncryptTask per checked position of the current page's
 * adapter. encryptItem and decryptItem keep the provider record, encryptedPaths, the
 * EncryptionDbManager row and the file on disk in step. setLockIcons maps their codes to icons.
 */
package com.syvovio.infosec.safebox.antileak;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.FileUtil;
import com.syvovio.infosec.safebox.a.MediaItem;
import com.syvovio.infosec.safebox.a.MediaQuery;
import com.syvovio.infosec.safebox.a.MediaType;
import com.syvovio.infosec.safebox.a.TabPageChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileEncryptionActivity extends FragmentActivity implements
        AudioFragmentCreateListener, DocumentFragmentCreateListener,
        PictureFragmentCreateListener, VideoFragmentCreateListener {
    private ListView fileListView;
    private ListView audioListView;
    private ListView videoListView;
    private ListView docListView;
    private ListView pictureListView;
    /**
     * Paths recorded as encrypted, loaded from FileEncryptDao in onCreate and kept in step with
     * every insert and delete sent to the provider.
     */
    private List encryptedPaths;
    private MediaItem currentItem;
    private FileEncryptDao encryptedFileStore;
    ViewPager viewPager;
    private EncryptionDbManager fileManager;

    private AudioListFragment audioFragment;
    private VideoListFragment videoFragment;
    private PictureListFragment pictureFragment;
    private DocumentListFragment docFragment;

    private ArrayList fragments; // Used to store fragment list
    private LinearLayout audioTab; // audio tab
    private LinearLayout videoTab; // video tab
    private LinearLayout pictureTab; // picture tab
    private LinearLayout docTab; // document tab

    ArrayList audioItems;
    ArrayList videoItems;
    ArrayList pictureItems;
    ArrayList docItems;

    FileAdapter audioAdapter;
    FileAdapter videoAdapter;
    FileAdapter pictureAdapter;
    FileAdapter docAdapter;

    MediaQuery mediaQuery;

    private static String TAG = "FileEncryptionActivity";

    ProgressDialog progressDialog;
    /**
     * Reset by each startEncryption or startDecryption call; totalCount is the number of checked
     * positions in that batch.
     */
    int finishedCount = 0;
    int totalCount = 0;

    /**
     * Set false when a batch starts; volatile so a write made on one thread is seen on another.
     */
    volatile boolean encryptIdle = true;
    volatile boolean decryptIdle = true;

    /**
     * Encrypts the item at checkedPositions.get(pos) in the adapter's file list. It returns 1 on
     * success, which setLockIcons shows as a lock, or 0 after a failed copy or delete has been
     * rolled back, for which setLockIcons changes no icon.
     */
    final int encryptItem(FileAdapter fa, FileEncryptDao efs,
            ArrayList checkedPositions, int pos) {
        String currentPath;
        currentItem = (MediaItem) fa.getFiles().get(
                (Integer) checkedPositions.get(pos));
        Log.d("MAIN", "Encryption" + currentItem.getPath());
        currentPath = ((MediaItem) fa.getFiles().get(
                (Integer) checkedPositions.get(pos))).getPath();
        String currentTitle = ((MediaItem) fa.getFiles().get(
                (Integer) checkedPositions.get(pos))).getTitle();

        // A path already in the store is not inserted again, so repeated encryption does not
        // duplicate the record.
        if (!efs.containsPath(currentPath)) {
            ContentValues nv = new ContentValues();
            nv.put("filename", currentTitle);
            nv.put("filepath", currentPath);
            getContentResolver().insert(
                    Uri.parse("content://cn.example.encryptfileprovider/insert"),
                    nv);
            encryptedPaths.add(currentPath);
        }

        // Marks the file encrypted in EncryptionDbManager, adding a row if it has none; this must
        // run before getId below, which reads that row's id.
        if (fa.mediaType == MediaType.Video) {
            Log.d(TAG, "FC = " + MediaType.Video);
            addNewFiles(videoItems, fileManager.listFilesByType("video"),
                    "video", currentPath, fa);
        } else if (fa.mediaType == MediaType.Picture) {
            Log.d(TAG, "FC = " + MediaType.Picture);
            addNewFiles(pictureItems, fileManager.listFilesByType("picture"),
                    "picture", currentPath, fa);
        } else if (fa.mediaType == MediaType.Audio) {
            Log.d(TAG, "FC = " + MediaType.Audio);
            addNewFiles(audioItems, fileManager.listFilesByType("audio"),
                    "audio", currentPath, fa);
        } else if (fa.mediaType == MediaType.Doc) {
            Log.d(TAG, "FC = " + MediaType.Doc);
            addNewFiles(docItems, fileManager.listFilesByType("doc"), "doc",
                    currentPath, fa);
        }

        String fileName = getFileNameWithoutExtension(currentPath);
        String encryptedPath = currentTitle.lastIndexOf(".") < 0 ? currentTitle
                : currentTitle.substring(0, currentTitle.lastIndexOf("."));
        ensureDirectory(FileUtil.encryptionDir);
        // The vault copy must exist before the original is deleted; copyPath is null when copying
        // fails.
        String copyPath = FileUtil.copyFile(currentPath, FileUtil.encryptionDir, true);
        File f = new File(currentPath);

        if (copyPath == null || !f.delete()) {
            Log.e(TAG, "copying into the vault or deleting the original failed");
            // Rolls back only while the original still exists, undoing the vault copy, the
            // provider record, the list entry and the database flag. If the original is already
            // gone, the method carries on as a success.
            if (f.exists()) { // the original stays, so the file is not recorded as encrypted
                if (copyPath != null)
                    new File(copyPath).delete();
                getContentResolver().delete(
                        Uri.parse("content://cn.example.encryptfileprovider/delete"),
                        null, new String[] { currentPath });
                encryptedPaths.remove(currentPath);
                fileManager.setEncryption(currentPath, 0);
                return 0;
            }
        }
        // Renames the vault copy from the item's title to the path's base name plus the database
        // id, e.g. path /sdcard/Music/song.mp3 with id 12 gives song12. decryptItem looks the copy
        // up as the title without its extension plus the id, so the two names agree when that
        // equals the path's base name.
        File f1 = new File(FileUtil.encryptionDir + currentItem.getTitle());
        File f2 = new File(FileUtil.encryptionDir + fileName
                + fileManager.getId(currentPath));
        f1.renameTo(f2);
        // Removes the whole thumbnail cache directory under that fixed path, not only this file's
        // entry.
        deleteRecursively(new File("/storage/sdcard0/.thumbnails/.thumbnails"));
        // Tells the media scanner about the original path, which now holds no file.
        notifyMediaScanner(currentItem.getPath());
        return 1;
    }

    /**
     * Takes the code from encryptItem or decryptItem: 1 sets the lock icon and 2 the unlock icon
     * on each checked row, and any other code changes no icon. Every check state and check box is
     * cleared in all cases.
     */
    void setLockIcons(FileAdapter fa, int isEncrypted) {

        ArrayList<Boolean> acc = fa.getCheckStates();
        ArrayList<CheckBox> cbs = fa.getCheckBoxes();
        ArrayList<ImageView> iivs = fa.getStatusViews();
        ArrayList<MediaItem> mas = fa.getFiles();

        for (int i = 0; i < acc.size(); i++) {
            if (acc.get(i)) {
                Log.d("file3", "setLockIcon pos is " + i);
                Log.d("file3", "setLockIcon file is " + mas.get(i).getPath());
                ImageView civ = iivs.get(i);
                switch (isEncrypted) {
                case 1:
                    civ.setImageResource(R.drawable.lock);
                    break;
                case 2:
                    civ.setImageResource(R.drawable.unlock);
                    break;
                default:
                    break;
                }
            }
            // Runs for unchecked rows too, so the whole selection is reset.
            acc.set(i, false);
        }

        for (int i = 0; i < cbs.size(); i++) {
            cbs.get(i).setChecked(false);
        }
    }

    /**
     * Looks for checkPath among the media-store items and the database rows of one type. A match
     * with no database row is added with its thumbnail, type, encryption flag 1 and extension; a
     * match that has a row only gets its flag set to 1. A path present in both lists is handled
     * twice, the second time as an existing row.
     */
    private void addNewFiles(ArrayList mediaItems, ArrayList list, String type,
            String checkPath, FileAdapter checkedAdapter) {
        // Searched as a copy: mediaItems may be the list an adapter shows.
        ArrayList allItems = new ArrayList(mediaItems);
        allItems.addAll(list);
        for (Object obj : allItems) {
            MediaItem mi = (MediaItem) obj;
            if (checkPath.equals(mi.getPath())) {
                if (!fileManager.containsFile(checkPath)) {
                    // Text after the last dot, e.g. clip.mp4 gives mp4; with no dot lastIndexOf is
                    // -1, so the whole path is used.
                    String fileType = checkPath.substring(
                            checkPath.lastIndexOf(".") + 1, checkPath.length());
                    fileManager.addFile(String.valueOf(mi.getId()),
                            getThumbnail(checkedAdapter, mi.getId()),
                            mi.getTitle(), mi.getPath(), mi.getSize(),
                            mi.getLastModified(), type, 1, fileType);
                    Log.d(TAG, "new added file : " + mi.getTitle());
                } else {
                    fileManager.setEncryption(mi.getPath(), 1);
                }
            }
        }
    }

    /**
     * Deletes the database row of every media-store item whose path is also in files, leaving only
     * rows for files the media store no longer lists.
     */
    private void removeStaleFiles(List mediaItems, List files) {
        for (Object obj : mediaItems) {
            MediaItem mi = (MediaItem) obj;
            if (containsPath(mi.getPath(), files))
                fileManager.deleteFile(mi.getPath());
        }
    }

    /**
     * Returns false for a null path or list; otherwise it scans the whole list without stopping at
     * the first match.
     */
    private boolean containsPath(String checkPath, List files) {
        boolean pathPresent = false;
        if (checkPath == null || files == null)
            return pathPresent;
        for (Object obj : files) {
            MediaItem mi = (MediaItem) obj;
            if (mi.getPath().equals(checkPath)) {
                pathPresent = true;
            }
        }
        return pathPresent;
    }

    /**
     * Decrypts the item at checkedPositions.get(pos) only when EncryptionDbManager has a row for
     * its path, and returns 2 in every case, which setLockIcons shows as an unlock icon.
     */
    final int decryptItem(FileAdapter fa, FileEncryptDao efs,
            ArrayList checkedPositions, int pos) {
        String currentPath;
        currentItem = (MediaItem) fa.getFiles().get(
                (Integer) checkedPositions.get(pos));
        Log.d("MAIN", "Decryption" + currentItem.getPath());
        currentPath = ((MediaItem) fa.getFiles().get(
                (Integer) checkedPositions.get(pos))).getPath();
        String currentTitle = ((MediaItem) fa.getFiles().get(
                (Integer) checkedPositions.get(pos))).getTitle();
        if (fileManager.containsFile(currentPath)) {
            // The provider record and the encryptedPaths entry are removed only when the store
            // holds the path.
            if (efs.containsPath(currentPath)) {
                ContentValues nv = new ContentValues();
                getContentResolver().delete(
                        Uri.parse("content://cn.example.encryptfileprovider/delete"),
                        null, new String[] { currentPath }); // remove from
                                                              // database
                encryptedPaths.remove(currentPath);
            }
            // The flag is cleared before copying; the getId calls below still work because the row
            // itself stays.
            fileManager.setEncryption(currentItem.getPath(), 0);
            String copyName = currentTitle.lastIndexOf(".") < 0 ? currentTitle
                    : currentTitle.substring(0, currentTitle.lastIndexOf("."));
            String destPath = currentItem.getPath();
            // Strips the extension only when the last dot is in the file name, e.g.
            // /sdcard/Music/song.mp3 becomes /sdcard/Music/song, while /sdcard/a.b/song stays
            // whole.
            String renamePath = destPath.lastIndexOf(".") < destPath.lastIndexOf("/") ? destPath
                    : destPath.substring(0, destPath.lastIndexOf("."));
            String copyDir = currentPath.substring(0,
                    currentPath.lastIndexOf("/"));
            // Copies the vault file, named title-without-extension plus id, into the original's
            // directory; the file at renamePath plus the id is then renamed to the original path,
            // and the vault copy is deleted last, with a failed delete only logged.
            FileUtil.copyFile(FileUtil.encryptionDir + copyName
                    + fileManager.getId(currentPath), copyDir, true);
            File f1 = new File(renamePath + fileManager.getId(currentPath));
            File f2 = new File(destPath);
            f1.renameTo(f2);
            File f3 = new File(FileUtil.encryptionDir + copyName
                    + fileManager.getId(currentPath));
            if (!f3.delete())
                Log.d(TAG, " decrypt file: delte file failed !");
            notifyMediaScanner(currentItem.getPath());
        }
        return 2;
    }

    /**
     * Queues message 0 for FileEncryptionHandler instead of handling it inline.
     */
    private void scheduleRefresh() {
        Message msg;
        msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessageDelayed(msg, 0);
    }

    /**
     * A directory sends MEDIA_MOUNTED to the media provider's scanner receiver for the whole
     * external storage, a file sends a single-file scan request, and a null path does nothing.
     */
    private void notifyMediaScanner(String path) {
        if (path == null)
            return;
        Intent intent;
        if (new File(path).isDirectory()) {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
            intent.setClassName("com.android.providers.media",
                    "com.android.providers.media.MediaScannerReceiver");
            intent.setData(Uri.fromFile(Environment
                    .getExternalStorageDirectory()));
            System.out.println("directory changed, send broadcast:"
                    + intent.toString());
        } else {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(path)));
            System.out.println("directory changed, send broadcast:"
                    + intent.toString());
        }
        sendBroadcast(intent);
    }

    /**
     * Created in a field initializer, so it exists before onResume calls scheduleRefresh.
     */
    Handler handler = new FileEncryptionHandler(this);

    /**
     * One dialog is reused, and while it shows a new message is ignored. It is indeterminate and
     * cannot be cancelled by the user, so it stays up until code dismisses it.
     */
    private void showProgress(final String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.d("MAIN", "showProgress 2 ");
        }
    }

    /**
     * Page indexes 0 to 3 follow the fragment order set in initTabs: audio, video, picture,
     * documents; any other index does nothing.
     */
    public void DecryptionOnClick(View view) {
        switch (this.viewPager.getCurrentItem()) {
        case 0:
            startDecryption(audioAdapter);
            break;
        case 1:
            startDecryption(videoAdapter);
            break;
        case 2:
            startDecryption(pictureAdapter);
            break;
        case 3:
            startDecryption(docAdapter);
            break;
        default:
        }
    }

    /**
     * Same page-to-adapter mapping as DecryptionOnClick.
     */
    public void EncryptionOnClick(View view) {
        switch (this.viewPager.getCurrentItem()) {
        case 0:
            startEncryption(audioAdapter);
            break;
        case 1:
            startEncryption(videoAdapter);
            break;
        case 2:
            startEncryption(pictureAdapter);
            break;
        case 3:
            startEncryption(docAdapter);
            break;
        default:
        }
    }

    public void ReturnOnClick(View view) {
        finish();
    }

    /**
     * pos is a media-store id, as addNewFiles passes mi.getId(). Only video and picture items get
     * a micro thumbnail; audio and documents return null. The cursor opened first is closed
     * without being read.
     */
    public Bitmap getThumbnail(FileAdapter fa, long pos) {
        Bitmap bmp = null;
        MediaQuery query = new MediaQuery(this);
        String[] columns = { BaseColumns._ID };
        Uri baseUri = query.getContentUri(fa.mediaType);
        String selection = query.getSelection(fa.mediaType);
        String sortOrder = null;
        String[] selectionArgs = null;
        Cursor cursor = this.getContentResolver().query(baseUri, columns,
                selection, selectionArgs, sortOrder);
        if (cursor != null)
            cursor.close();
        if (fa.mediaType == MediaType.Video)
            bmp = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(),
                    pos, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        else if (fa.mediaType == MediaType.Picture)
            bmp = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
                    pos, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        return bmp;
    }

    /**
     * Returns the name between the last slash and the last dot, e.g. /sdcard/DCIM/a.jpg gives a. A
     * dot before the last slash counts as no extension, so /x.y/z gives z, and a path with no
     * slash returns null.
     */
    public String getFileNameWithoutExtension(String currentPath) {
        String fileName = null;
        int pos1 = currentPath.lastIndexOf("/");
        int pos2 = currentPath.lastIndexOf(".");
        if (pos2 < pos1)
            pos2 = currentPath.length();
        if (pos1 != -1 && pos2 != -1)
            fileName = currentPath.substring(pos1 + 1, pos2);
        return fileName;
    }

    /**
     * Indexes of the adapter's true check states in ascending order, e.g. [false, true, true]
     * gives [1, 2].
     */
    public ArrayList getCheckedPositions(FileAdapter af) {
        ArrayList<Integer> c = new ArrayList<Integer>();
        c.clear();
        for (int i = 0; i < af.getCheckStates().size(); i++) {
            if ((Boolean) af.getCheckStates().get(i)) {
                c.add(i);
            }
        }
        return c;
    }

    /**
     * The tab indexes given to TabClickListener, the order of the fragments list and the page
     * switches in both click handlers must agree.
     */
    public void initTabs() {
        audioTab = (LinearLayout) findViewById(R.id.tab_audio);
        videoTab = (LinearLayout) findViewById(R.id.tab_video);
        pictureTab = (LinearLayout) findViewById(R.id.tab_picture);
        docTab = (LinearLayout) findViewById(R.id.tab_document);
        audioTab.setOnClickListener(new TabClickListener(this, 0));// add
                                                                   // clicking
                                                                   // for title
        videoTab.setOnClickListener(new TabClickListener(this, 1));
        pictureTab.setOnClickListener(new TabClickListener(this, 2));
        docTab.setOnClickListener(new TabClickListener(this, 3));

        audioTab.setSelected(true);
        videoTab.setSelected(false);
        pictureTab.setSelected(false);
        docTab.setSelected(false);

        // Get ViewPager and bind it to Fragment on its insider. set adapter
        this.viewPager = (ViewPager) findViewById(R.id.vp_container);
        fragments = new ArrayList();

        audioFragment = new AudioListFragment();
        videoFragment = new VideoListFragment();
        pictureFragment = new PictureListFragment();
        docFragment = new DocumentListFragment();

        fragments.add(audioFragment);
        fragments.add(videoFragment);
        fragments.add(pictureFragment);
        fragments.add(docFragment);

        this.viewPager.setAdapter(new FragmentTabAdapter(
                getSupportFragmentManager(), fragments));

        // set current page
        this.viewPager.setCurrentItem(0);
        // The tab views go to the page listener in page order.
        View[] children = { audioTab, videoTab, pictureTab, docTab };
        this.viewPager.setOnPageChangeListener(new TabPageChangeListener(
                children, 4, this));
    }

    /**
     * Fragment callback that sets whatever audioAdapter holds at call time, so it relies on
     * loadMediaLists having created the adapters.
     */
    @Override
    public void bindAudioList(ListView view) {
        if (audioFragment != null) {
            audioListView = view;
            if (audioListView != null) {
                audioListView.setAdapter(audioAdapter);
            }

        }
    }

    /**
     * Deletes a file directly, or a directory's children depth first and then the directory; a
     * path that is neither, such as a missing one, is left alone, and delete results are ignored.
     */
    public void deleteRecursively(File rootFile) {
        // If it is a directory, delete all elements recursively.
        if (rootFile.isFile()) {
            rootFile.delete();
        } else if (rootFile.isDirectory()) {
            File[] files = rootFile.listFiles();
            if (files == null || files.length == 0) {
                rootFile.delete();
                return;
            }
            for (File f : files) {
                deleteRecursively(f);
            }
            rootFile.delete();
        }
    }

    /**
     * Order matters: adapters first get the fresh media-store lists, then database rows for files
     * the media store still lists are deleted, and only the remaining rows are appended to each
     * adapter.
     */
    public void loadMediaLists() {
        mediaQuery = new MediaQuery(this);
        audioItems = mediaQuery.getAudioFiles();
        videoItems = mediaQuery.getVideoFiles();
        pictureItems = mediaQuery.getPictureFiles();
        docItems = mediaQuery.getDocFiles();

        // The list views keep the adapters, so a reload refills the same ones.
        if (audioAdapter == null) {
            audioAdapter = new FileAdapter(this, MediaType.Audio, fileManager);
            videoAdapter = new FileAdapter(this, MediaType.Video, fileManager);
            pictureAdapter = new FileAdapter(this, MediaType.Picture, fileManager);
            docAdapter = new FileAdapter(this, MediaType.Doc, fileManager);
        }

        audioAdapter.setFiles(audioItems);
        videoAdapter.setFiles(videoItems);
        pictureAdapter.setFiles(pictureItems);
        docAdapter.setFiles(docItems);

        ArrayList audioFiles = fileManager.listFilesByType("audio");
        ArrayList pictureFiles = fileManager.listFilesByType("picture");
        ArrayList videoFiles = fileManager.listFilesByType("video");
        ArrayList docFiles = fileManager.listFilesByType("doc");
        removeStaleFiles(audioItems, audioFiles);
        removeStaleFiles(pictureItems, pictureFiles);
        removeStaleFiles(videoItems, videoFiles);
        removeStaleFiles(docItems, docFiles);
        pictureAdapter.addMediaFiles(fileManager.listFilesByType("picture"));
        videoAdapter.addMediaFiles(fileManager.listFilesByType("video"));
        audioAdapter.addMediaFiles(fileManager.listFilesByType("audio"));
        docAdapter.addMediaFiles(fileManager.listFilesByType("doc"));
    }

    /**
     * Same pattern as bindAudioList for the document page.
     */
    @Override
    public void bindDocumentList(ListView view) {
        if (docFragment != null) {
            docListView = view;
            if (docListView != null) {
                docListView.setAdapter(docAdapter);
            }
        }
    }

    /**
     * Each EncryptTask gets its own index i and a freshly built list of checked positions, so no
     * list is shared between tasks. The progress dialog appears only when at least one row is
     * checked.
     */
    public void startEncryption(FileAdapter fa) {
        encryptIdle = false;
        Log.d("file8", "setLockTag");
        ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
        checkedPositions = getCheckedPositions(fa);
        finishedCount = 0;
        totalCount = checkedPositions.size();
        if (totalCount > 0)
            showProgress(getString(R.string.encrypting));
        for (int i = 0; i < checkedPositions.size(); i++) {
            new EncryptTask(this, fa, this.encryptedFileStore, i,
                    getCheckedPositions(fa)).execute(1);
        }
    }

    /**
     * Creates missing parent directories too; an existing path is left as it is.
     */
    public void ensureDirectory(String dirPath) {
        File f = new File(dirPath);
        if (!f.exists())
            f.mkdirs();
    }

    /**
     * Same pattern as bindAudioList for the video page.
     */
    @Override
    public void bindVideoList(ListView view) {
        if (videoFragment != null) {
            videoListView = view;
            if (videoListView != null) {
                videoListView.setAdapter(videoAdapter);
            }
        }
    }

    /**
     * Same batch setup as startEncryption, passing 2 to each task instead of 1.
     */
    public void startDecryption(FileAdapter fa) {
        decryptIdle = false;
        Log.d("file8", "setLockTag");
        ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
        checkedPositions = getCheckedPositions(fa);
        finishedCount = 0;
        totalCount = checkedPositions.size();
        if (totalCount > 0)
            showProgress(getString(R.string.decrypting));
        for (int i = 0; i < checkedPositions.size(); i++) {
            new EncryptTask(this, fa, this.encryptedFileStore, i,
                    getCheckedPositions(fa)).execute(2);
        }
    }

    /**
     * Same pattern as bindAudioList for the picture page.
     */
    @Override
    public void bindPictureList(ListView view) {
        if (pictureFragment != null) {
            pictureListView = view;
            if (pictureListView != null) {
                pictureListView.setAdapter(pictureAdapter);
            }
        }
    }

    /**
     * Both stores must exist before initTabs and loadMediaLists, since the adapters built there
     * take fileManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_encryption);
        encryptedFileStore = new FileEncryptDao(this);
        encryptedPaths = encryptedFileStore.getFilePaths();
        fileManager = new EncryptionDbManager(this,
                EncryptionDbHelper.DATABASE_NAME);

        fileListView = (ListView) findViewById(R.id.file);

        initTabs();
        loadMediaLists();
    }

    /**
     * Every return to the screen queues a refresh message.
     */
    @Override
    protected void onResume() {
        super.onResume();
        scheduleRefresh();
    }

}
