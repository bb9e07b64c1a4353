/*
 * Callback the activity implements to fill the picture tab's list view.
 */
package com.syvovio.infosec.safebox.antileak;

import android.widget.ListView;

public interface PictureFragmentCreateListener {
    public abstract void bindPictureList(ListView listView);
}
