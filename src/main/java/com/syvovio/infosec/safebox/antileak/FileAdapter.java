/*
 * Backs a list view whose rows show a check box, title, modified date, lock icon and thumbnail for
 * each media item. setFiles replaces the item list and addMediaFiles appends to it. Both keep
 * checkStates at one Boolean per item, so isChecked and ItemCheckListener can index it by
 * position. getView binds each row, records its check box and lock icon by position, and starts a
 * ThumbnailTask that reads and fills thumbnailCache off the UI thread. A row's lock state comes
 * from a FileEncryptDao path list or from the lockChecker passed in, depending on which part of
 * the list the row falls in.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.MediaItem;
import com.syvovio.infosec.safebox.a.MediaType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The Class FileAdapter is a adapter for media item.
 */
public class FileAdapter extends BaseAdapter {

    /**
     * Also used as the log tag by ThumbnailTask.
     */
    static String TAG = "FileAdapter";
    /**
     * Every row shown; getCount returns its size, and setFiles and addMediaFiles keep checkStates
     * the same length.
     */
    private ArrayList        files     = new ArrayList();
    /**
     * Parallel to files by index; left package-visible because ItemCheckListener writes to it
     * directly.
     */
    ArrayList                checkStates = new ArrayList();
    private ArrayList        checkedFiles        = new ArrayList();
    /**
     * Use to store media files
     */
    ArrayList                mediaFiles;
    /**
     * Use to save context
     */
    Context                  context;
    /**
     * Use to store MediaType
     */
    MediaType                mediaType;
    /**
     * Mark it as a file type
     */
    private final int typeFile = 1;
    /**
     * Mark it as a media type
     */
    private final int typeMedia = 2;
    /**
     * Recreated on every getView call.
     */
    private FileEncryptDao lockStore;

    /**
     * Use to store checkbox
     */
    private ArrayList<CheckBox>        checkBoxes;
    /**
     * Lock icon view for each bound position, kept at the same index as checkBoxes.
     */
    private ArrayList<ImageView>       statusViews;

    /**
     * Cache of loaded thumbnails, keyed by file path
     */
    HashMap                  thumbnailCache;

    /**
     * A getEncryption result of 1 marks a row in the media part of the list as locked.
     */
    private EncryptionDbManager lockChecker;
    /**
     * Serializes loadThumbnail calls made by concurrently running thumbnail tasks.
     */
    public Object                   thumbnailLock       = new Object();

    /**
     * Reloaded from lockStore on every getView call; used only for rows before the media part.
     */
    private List                    lockedPaths;

    /**
     * Instantiates a new file adapter
     *
     * @param context     use to get ContentProvider
     * @param type        use to get media type
     * @param lockChecker use to check encrypted file or not
     */
    public FileAdapter(Context context, MediaType type, EncryptionDbManager lockChecker) {

        // files and checkStates start empty from their initializers, so getCount is 0 until
        // setFiles or addMediaFiles is called.
        checkBoxes = new ArrayList<CheckBox>();
        statusViews = new ArrayList<ImageView>();
        mediaFiles = new ArrayList();
        this.context = context;
        thumbnailCache = new HashMap();
        mediaType = type;
        this.lockChecker = lockChecker;
    }

    /**
     * Gets the check state
     *
     * @param index in the Boolean array
     * @return whether to be checked
     */
    private boolean isChecked(int index) {
        // The index must be below checkStates.size(), which setFiles and addMediaFiles keep equal
        // to files.size().
        return ((Boolean)checkStates.get(index)).booleanValue();
    }

    /**
     * Gets the resolver.
     *
     * @return the resolver object
     */
    public ContentResolver getResolver(Context context) {

        synchronized (this) {
            return context.getContentResolver();
        }
    }
    /**
     * Returns a micro-kind MediaStore thumbnail for the row id when datatype is "video" or
     * "picture", and null for any other datatype.
     */
    public Bitmap loadThumbnail(String datatype, ContentResolver resolver,long id) {

        synchronized (thumbnailLock) {
            Bitmap bitmap = null;

            if (datatype.equals("video"))
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver,id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
            else if (datatype.equals("picture"))
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver,id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            return bitmap;
        }
    }
    /**
     * Gets the file on the list
     *
     * @return the file
     */
    public ArrayList getFiles() {
        return files;
    }

    /**
     * Set the check status of file
     *
     * @param index           The index of mCheck
     * @param val             check state
     */
    public void setCheckState(int index, Boolean val) {
        // Replaces an existing entry, so index must already be within checkStates.
        checkStates.set(index, val);
    }

    /**
     * Set media items
     */
    public void setFiles(ArrayList _files) {
        // Keeps the caller's list itself, so later addMediaFiles calls append into that same list.
        files = _files;
        checkStates.clear();
        checkedFiles.clear();
        for (int i = 0; i < files.size(); i++) {
            // Every item starts unchecked; the check state of the previous list is dropped.
            checkStates.add(false);
        }

        Log.d("Tt", " 1 mCheck.size() = " + checkStates.size());

        // Makes the list view re-read getCount and rebind its visible rows.
        notifyDataSetChanged();
    }

    /**
     * Get the check state on the list
     *
     * @return the checked states
     */
    public ArrayList getCheckStates() {
        return checkStates;
    }

    /**
     * Adds the media file
     * <p>
     * Add a specific file to the list
     */
    public void addMediaFiles(ArrayList file) {
        // mediaFiles keeps only this latest batch. getView treats the last mediaFiles.size()
        // entries of files as the media part. For example, with 3 files plus 2 added, rows 0 to 2
        // use the file branch and rows 3 and 4 read mediaFiles at 0 and 1.
        mediaFiles = file;

        files.addAll(file);

        for (int i = 0; i < file.size(); i++) {
            checkStates.add(false);
        }

        Log.d("Tt", " 2 mCheck.size() = " + checkStates.size());

        notifyDataSetChanged();
    }

    /**
     * Gets the check boxes
     *
     * @return the check boxes
     */
    public ArrayList getCheckBoxes() {
        return checkBoxes;
    }

    /**
     * Gets the status views
     *
     * @return the status views
     */
    public ArrayList getStatusViews() {
        return statusViews;
    }

    @Override public int getCount() {
        return files.size();
    }

    @Override public Object getItem(int position) {
        // Positions at or past files.size() are mapped into mediaFiles by subtracting
        // files.size().
        if (position >= files.size())
            return mediaFiles.get(position - files.size());
        else
            return files.get(position);
    }

    public long getItemId(final int position) {
        // The position doubles as the row id.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup arg2) {

        // Inflates a row once and stores its child views in a FileViewHolder tag. Recycled rows
        // reuse the holder, so every view below must be reset for the new position.
        FileViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.file_item_layout, null);
            holder = new FileViewHolder(this);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.file_icon);
            holder.nameView = (TextView)convertView.findViewById(R.id.file_name);
            holder.dateView = (TextView)convertView.findViewById(R.id.modified_date);
            holder.lockIcon = (ImageView)convertView.findViewById(R.id.encryption_item_status);

            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder)convertView.getTag();
        }

        Log.d("file3", position + "  holder.checkbox.state is " + holder.checkBox.isChecked());

        // State comes from checkStates rather than the recycled box, which may still show an
        // earlier row's state.
        holder.checkBox.setChecked(isChecked(position));

        // Reloading here means the lock icons reflect the store as it is at bind time.
        lockStore = new FileEncryptDao(context);
        lockedPaths = lockStore.getFilePaths();

        // A position already seen replaces its entry; otherwise the view is appended.
        if (position < checkBoxes.size())
            checkBoxes.set(position, holder.checkBox);
        else
            checkBoxes.add(holder.checkBox);

        // A new listener captures this position, so a click writes checkStates at the row now
        // shown.
        holder.checkBox.setOnClickListener(new ItemCheckListener(this, position));
        if (position < statusViews.size())
            statusViews.set(position, holder.lockIcon);
        else
            statusViews.add(holder.lockIcon);

        // Rows before the media part, such as rows 0 to 2 when files has 5 entries and mediaFiles
        // has 2, take this branch.
        if (position < files.size() - mediaFiles.size()) {
            holder.checkBox.setChecked(((Boolean)((checkStates.get(position)))).booleanValue());

            MediaItem file = (MediaItem)files.get(position);

            Log.d("MAIN", "position = " + position + ",  " + (files.size() - mediaFiles.size()) + ", " + file.getPath());

            // Shows the item's own thumbnail at once; the task started below may replace it later.
            holder.thumbnail.setImageBitmap((file.getThumbnail()));
            holder.nameView.setText(file.getTitle());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date();
            // The value is treated as seconds and scaled to the milliseconds Date expects. The
            // long literal keeps the product in long, so 1,500,000,000 becomes 1,500,000,000,000
            // without int overflow.
            date.setTime(file.getLastModified() * 1000l);
            holder.dateView.setText(formatter.format(date));

            if (lockedPaths.contains(file.getPath()))
                holder.lockIcon.setImageResource(R.drawable.lock);
            else
                holder.lockIcon.setImageResource(R.drawable.unlock);

            // ThumbnailTask compares this tag with its own path, so a view rebound to another row
            // ignores a stale result.
            holder.thumbnail.setTag(file.getPath());
            // With typeFile, the task uses position as the MediaStore cursor row.
            ThumbnailTask task = new ThumbnailTask(this, holder.thumbnail, position, typeFile);
            task.execute(new String[] { file.getPath() });

        } else {
            // Same offset as the branch test: with 5 files and 2 media items, row 4 reads
            // mediaFiles at 4 - 3 = 1.
            MediaItem file = (MediaItem)mediaFiles.get(position - (files.size() - mediaFiles.size()));
            holder.nameView.setText(file.getTitle());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date();
            date.setTime(file.getLastModified() * 1000l);
            holder.dateView.setText(formatter.format(date));

            // Any value other than 1 shows the unlocked icon.
            if (1 == lockChecker.getEncryption(file.getPath()))
                holder.lockIcon.setImageResource(R.drawable.lock);
            else
                holder.lockIcon.setImageResource(R.drawable.unlock);

            holder.thumbnail.setTag(file.getPath());
            // Passes the index into mediaFiles rather than the row position, because the typeMedia
            // path reads mediaFiles at that index.
            ThumbnailTask task = new ThumbnailTask(this, holder.thumbnail, position - (files.size() - mediaFiles.size()), typeMedia);

            task.execute(new String[] { file.getPath() });
        }
        return convertView;
    }

}
