/*
 * Loads a row thumbnail off the UI thread for FileAdapter and shows it only if the target
 * ImageView is still tagged with the same path. For type 1 it queries the adapter's MediaStore
 * content for row IDs, moves to the task's position and asks the adapter for a micro thumbnail,
 * falling back to a bundled video or picture drawable. Type 2 uses the MediaItem's own thumbnail
 * from mediaFiles, with a fallback drawable for each media type. Both paths consult and fill the
 * adapter's thumbnailCache, keyed by path. doInBackground runs the load, and onPostExecute passes
 * the result to showBitmap on the UI thread.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.MediaItem;
import com.syvovio.infosec.safebox.a.MediaQuery;
import com.syvovio.infosec.safebox.a.MediaType;

/**
 * The Class ThumbnailTask is a task for load thumbnail
 *  use to store in the memory
 */
public class ThumbnailTask extends AsyncTask {

    /**
     * Supplies the context, mediaType, mediaFiles and thumbnailCache shared by every task for the
     * same list.
     */
    final FileAdapter adapter;
    /**
     * Set from the execute argument in loadBitmap; showBitmap compares it with the view's tag.
     */
    private String currentPath = "";

    /**
     * 1 loads by cursor row, 2 loads from mediaFiles; any other value yields a null bitmap.
     */
    private int loadType;

    /**
     * For type 1 this is the cursor row; for type 2 it is an index into mediaFiles.
     */
    int position;
    private Cursor cursor;

    private ImageView imageView;

    /**
     * Instantiates a new thumbnail task.
     *
     * @param position  in List or Arraylist
     * @param type      1 to load a file item, 2 to load a media item
     * @param imageView Use to level of view
     */
    public ThumbnailTask(FileAdapter adapter, ImageView imageView, int position, int type) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
        loadType = type;
    }

    /**
     * Get cache image
     *
     * @param imageUrl the file path used as cache key
     * @return the Bitmap in the cache
     */
    public Bitmap getCachedBitmap(String imageUrl) {
        // Returns null both when the path is absent and when it maps to null, which the type-2
        // path can store.
        Log.d(FileAdapter.TAG, "containsKey = " + imageUrl);
        Bitmap image = null;
        if (adapter.thumbnailCache.containsKey(imageUrl)) {
            image = (Bitmap)adapter.thumbnailCache.get(imageUrl);
            if (image == null) {
                Log.i("file3", "loadDrawable Software.get is null : " + imageUrl);
            }
        } else {
            Log.i("file3", "loadDrawable failed : " + imageUrl);

        }
        return image;
    }

    protected Bitmap loadBitmap(String... strings) {
        ContentResolver resolver;
        Bitmap bitmap;
        // getView always passes a single path, the same string it sets as the view's tag.
        currentPath = strings[0];

        // If the view has already been rebound to another path, a type-1 task skips the query and
        // falls through to the final branch, returning null.
        if ((null != imageView.getTag()
            && imageView.getTag().equals(currentPath)) && 1 == loadType) {
            System.out.println("data:" + currentPath);
            MediaQuery query = new MediaQuery(adapter.context);
            String[] proj = { MediaStore.Images.Media._ID };
            Uri uri = query.getContentUri(adapter.mediaType);

            // position is used as the row of this result, so the query's row order is relied on to
            // match the list's item order.
            cursor = adapter.context.getContentResolver().query(
                uri, proj, query.getSelection(adapter.mediaType), null, null);

            cursor.moveToPosition(position);

            // The cache is checked before any thumbnail work, so a path loaded once is reused
            // across rebinds.
            bitmap = getCachedBitmap(currentPath);

            if (null == bitmap) {
                Log.d(FileAdapter.TAG, "p = " + position);
                if (adapter.mediaType == MediaType.Video) {
                    Log.d(FileAdapter.TAG, "START START START START START ");
                    resolver = adapter.getResolver(adapter.context);
                    // Column 0 is the _ID requested in proj.
                    long origId = cursor.getLong(0);

                    bitmap = adapter.loadThumbnail("video",resolver, origId);

                    Log.d(FileAdapter.TAG, "END END END END  ");
                    if (null == bitmap) {
                        // Falls back to a bundled drawable when MediaStore has no thumbnail for
                        // the id.
                        bitmap = BitmapFactory.decodeResource(
                            adapter.context.getResources(), R.drawable.video);
                    }

                } else if (adapter.mediaType == MediaType.Picture) {

                    Log.d(FileAdapter.TAG, "START START START START START ");
                    resolver = adapter.getResolver(adapter.context);
                    long origId = cursor.getLong(0);

                    bitmap = adapter.loadThumbnail("picture",resolver, origId);

                    Log.d(FileAdapter.TAG, "END END END END  ");
                    if (null == bitmap) {
                        Log.d(FileAdapter.TAG, "Images getThumbnail is null  ");
                        bitmap = BitmapFactory.decodeResource(
                            adapter.context.getResources(), R.drawable.picture);
                    }
                }
                // Cache the loaded bitmap
                if (null != bitmap) {
                    // The fallback drawable is cached too, so the next bind of the path skips the
                    // MediaStore lookup. For media types other than Video and Picture, neither
                    // branch runs and nothing is cached.
                    adapter.thumbnailCache.put(currentPath, bitmap);
                }
            }
            // Closes the cursor once the thumbnail lookup for this row is done.
            cursor.close();
        } else if (2 == loadType) {// Media items carry their own thumbnail
            // Index computed by getView as the position minus the length of the file part.
            MediaItem file = (MediaItem)adapter.mediaFiles.get(position);
            bitmap = getCachedBitmap(currentPath);
            if (null == bitmap) {
                bitmap = file.getThumbnail();
                // The item's thumbnail is stored even when it is null. getCachedBitmap then
                // returns null for that path, so later loads call getThumbnail again.
                adapter.thumbnailCache.put(currentPath, bitmap);
            }
            // Based on different category, set corresponding pictures
            if (adapter.mediaType == MediaType.Video && null == bitmap) {
                // The fallback drawables chosen here are not put into the cache.
                bitmap = BitmapFactory.decodeResource(
                    adapter.context.getResources(), R.drawable.video);

            } else if (adapter.mediaType == MediaType.Picture && null == bitmap) {
                bitmap = BitmapFactory.decodeResource(
                    adapter.context.getResources(), R.drawable.picture);
            } else if (adapter.mediaType == MediaType.Doc && null == bitmap) {
                bitmap = BitmapFactory.decodeResource(
                    adapter.context.getResources(), R.drawable.file);
            } else if (adapter.mediaType == MediaType.Audio && null == bitmap) {
                bitmap = BitmapFactory.decodeResource(
                    adapter.context.getResources(), R.drawable.audio);
            }

        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Runs on the UI thread. The view keeps what getView set unless its tag still equals
     * currentPath and the bitmap is non-null.
     */
    protected void showBitmap(Bitmap bitmap) {
        if (null != imageView.getTag()
            && imageView.getTag().equals(currentPath)) {
            if (null != bitmap)
                imageView.setImageBitmap(bitmap);
        }
    }

    @Override protected Object doInBackground(Object... params) {
        // getView passes a String array, which arrives as params itself, so the cast holds.
        return loadBitmap((String[])params);
    }

    @Override protected void onPostExecute(Object result) {
        showBitmap((Bitmap)result);
    }

}
