/*
 * Holds one list row's thumbnail, name, date, lock icon and check box views, plus their adapter.
 */
package com.syvovio.infosec.safebox.antileak;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {
    ImageView thumbnail;
    TextView nameView;
    TextView dateView;
    ImageView lockIcon;
    CheckBox checkBox;

    /**
     * Set once at construction, so a holder stays tied to one adapter.
     */
    final FileAdapter adapter;

    FileViewHolder(FileAdapter adapter) {
        this.adapter = adapter;
    }
}
