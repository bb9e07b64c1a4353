/*
 * Caches one list row's text, action button, status icon and divider so RateAdapter and
 * RateItemClickListener avoid repeated lookups.
 */
package com.syvovio.infosec.safebox;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class RateViewHolder {
    
    final MainActivity activity;

    RateViewHolder(MainActivity mainactivity)
    {
      super();
      activity = mainactivity;
    }
    
   public TextView itemText;
   public Button actionButton;
   public ImageView iconView;
   public View divider;
}
