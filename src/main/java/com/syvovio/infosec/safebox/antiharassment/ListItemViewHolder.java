/*
 * Caches the three child views of one inflated list row so both list adapters can rebind recycled
 * rows without repeated findViewById calls.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * @Description: item view holder
 * 
 */
class ListItemViewHolder {

    TextView numberView;
    TextView nameView;
    ImageView deleteView;
    final AntiharassmentActivity activity ;

    ListItemViewHolder(AntiharassmentActivity antiharassmentActivity) {
       this.activity = antiharassmentActivity; 
    }


}
