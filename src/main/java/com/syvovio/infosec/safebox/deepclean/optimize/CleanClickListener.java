/*
 * Handles the clean button of the big floating panel. It asks the activity manager to kill the
 * background processes of every scanned task, empties the shared task list, refreshes the grid and
 * count, then reports the number of tasks in a toast.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.view.View;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

import java.util.Iterator;

class CleanClickListener implements View.OnClickListener {
    CleanClickListener(BigFloatWindowView floatWindow) {
        this.floatWindow = floatWindow;
    }

    public void onClick(View v) {
        int cleanCount = 0;
        Iterator iterator = floatWindow.tasks.iterator();

        while (iterator.hasNext()) {
            RunningAppInfo task = (RunningAppInfo) iterator.next();
            floatWindow.activityManager.killBackgroundProcesses(task.getPackageName());
            // cleanCount counts kill requests sent, one per task, not processes confirmed stopped.
            cleanCount++;
        }
        // Clearing the list the adapter holds leaves the grid empty after notifyDataSetChanged, so
        // the label becomes "(0)".
        floatWindow.tasks.clear();
        floatWindow.adapter.notifyDataSetChanged();

        floatWindow.countText.setText("(" + floatWindow.tasks.size() + ")");
        // The message is cleaninfo1, then the count, then cleaninfo2; duration 1 is
        // Toast.LENGTH_LONG.
        Toast.makeText(
                floatWindow.getContext(),
                (new StringBuilder(String.valueOf(floatWindow.getContext().getResources()
                        .getString(R.string.taskclean_cleaninfo1)))).append(cleanCount).append(
                        floatWindow.getContext().getResources().getString(
                                R.string.taskclean_cleaninfo2)).toString(), 1).show();
    }

    final BigFloatWindowView floatWindow;
}
