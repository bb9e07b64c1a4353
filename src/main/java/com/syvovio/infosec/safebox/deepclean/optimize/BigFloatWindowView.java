/*
 * Builds the expanded floating panel. The constructor inflates its layout, scans the running tasks
 * once and shows them in a grid with a count label. The task list, activity manager, adapter and
 * count label are package-visible so that CleanClickListener and ItemClickListener can kill
 * processes, change the list, and refresh the grid and the count directly. A touch that starts
 * outside the inner window area calls OptimizeHelper.hideBigWindow.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;

public class BigFloatWindowView extends LinearLayout {
    /**
     * Set from the grid layout's declared size each time a panel is constructed; being static,
     * they hold the values of the most recently built panel.
     */
    public static int height;
    public static int width;
    TextView countText;
    ActivityManager activityManager;
    /**
     * The same list object is handed to the adapter, so a listener that changes it only needs
     * notifyDataSetChanged to update the grid.
     */
    List tasks;
    TaskListAdapter adapter;

    public BigFloatWindowView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.activity_deepclean_optimize_float_window_big,
                this);

        View view = findViewById(R.id.gridlist_layout);
        width = view.getLayoutParams().width;
        height = view.getLayoutParams().height;

        Button cleanButton = (Button) findViewById(R.id.btn_clean);
        Button whiteListButton = (Button) findViewById(R.id.btn_whitelist);
        GridView gridView = null;
        countText = (TextView) findViewById(R.id.tv_num);
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        whiteListButton.setOnClickListener(new OpenWhiteListListener(this, context));
        cleanButton.setOnClickListener(new CleanClickListener(this));

        tasks = new ArrayList();
        tasks = TaskScanner.scanTasks(getContext());
        // The count is shown in parentheses, e.g. 7 scanned tasks give "(7)".
        countText.setText("(" + tasks.size() + ")");

        adapter = new TaskListAdapter(getContext(), tasks);
        adapter.notifyDataSetChanged();
        gridView = (GridView) findViewById(R.id.gv_task_list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested; every event is consumed because the method always returns
        // true.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View floatWindow = findViewById(R.id.ll_float_window);
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect rect = new Rect();
            floatWindow.getGlobalVisibleRect(rect);
            if (!rect.contains(x, y)) OptimizeHelper.hideBigWindow(getContext());
        }
        return true;
    }
}
