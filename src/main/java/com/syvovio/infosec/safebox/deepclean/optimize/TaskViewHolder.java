/*
 * Holds the icon and name views of one task row together with a TaskListAdapter reference.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.widget.ImageView;
import android.widget.TextView;

class TaskViewHolder{

    final TaskListAdapter adapter;

    ImageView iconView;

    TextView nameText;

    TaskViewHolder(TaskListAdapter adapter) {
        this.adapter = adapter;
    }
}
