/*
 * Handles a tap on one grid cell of the big floating panel by killing that task's background
 * processes and dropping the task from the list.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    ItemClickListener(BigFloatWindowView floatWindow) {
        this.floatWindow = floatWindow;
    }

    public void onItemClick(AdapterView l, View v, int position, long id) {
        // The grid position indexes tasks directly because the adapter wraps that same list.
        RunningAppInfo task = (RunningAppInfo) floatWindow.tasks.get(position);
        floatWindow.activityManager.killBackgroundProcesses(task.getPackageName());
        // remove(int) drops the entry by index; the count then reads adapter.getCount, so 5 tasks
        // become "(4)".
        floatWindow.tasks.remove(position);

        floatWindow.adapter.notifyDataSetChanged();
        floatWindow.countText.setText("(" + floatWindow.adapter.getCount() + ")");
    }

    final BigFloatWindowView floatWindow;
}
