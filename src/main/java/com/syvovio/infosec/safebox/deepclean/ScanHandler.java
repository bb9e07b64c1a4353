/*
 * Applies every scan and clean update on the looper the handler was created on, so worker threads
 * only send messages. The what codes are: 1, the directory being scanned; 0, the running total
 * found; 2, installs the result list and shows the clear button; 3, the path being cleaned; 4,
 * empties the list before the result screen opens.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;

import com.syvovio.infosec.safebox.R;

import java.util.List;

class ScanHandler extends Handler {

    final ScanRubbishActivity activity;


    ScanHandler(ScanRubbishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                this.activity.text1.setText(R.string.deepclean_find);
                // msg.obj must be a boxed Long in bytes, as ScanTaskListener sends it; any other
                // type throws ClassCastException.
                this.activity.totalSizeText.setText(Formatter.formatFileSize(this.activity.getApplicationContext(), (Long) msg.obj));
                this.activity.totalSizeText.setTextSize(50F);
                this.activity.text2.setText(R.string.deepclean_rubbishinfo);
                break;
            }
            case 2: {
                this.activity.animImage.clearAnimation();
                this.activity.animImage.setVisibility(View.INVISIBLE);
                this.activity.detailText.setVisibility(View.INVISIBLE);
                // The adapter exists only from here on, so messages 3 and 4, and the clear
                // button's listener, depend on message 2 having been handled first.
                this.activity.groups = (List<RubbishGroup>) msg.obj;
                this.activity.adapter = new ScanRubbishAdapter(activity.getApplicationContext(), this.activity.groups);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.listView.setAdapter(this.activity.adapter);
                this.activity.listView.setOnHeaderUpdateListener(this.activity);
                this.activity.clearButton.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                String scanDir = (String) msg.obj;
                activity.detailText.setText(activity.getApplicationContext().getResources().getString(R.string.deepclean_scan) + scanDir);
                activity.detailText.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                // Empties the groups and notifies the adapter, leaving the list blank for the last
                // pause.
                activity.groups.clear();
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                String cleanDir = (String) msg.obj;
                activity.text1.setVisibility(View.INVISIBLE);
                // Both labels are hidden and shrunk on every clean message, so each repeat leaves
                // the same layout and only the path text changes.
                activity.text1.setTextSize(20F);
                activity.text2.setVisibility(View.INVISIBLE);
                activity.text2.setTextSize(20F);
                activity.totalSizeText.setText(R.string.deepalean_clean);
                activity.totalSizeText.setTextSize(25F);
                activity.detailText.setVisibility(View.VISIBLE);
                activity.detailText.setText(activity.getApplicationContext().getResources().getString(R.string.deepclean_cleaning) + cleanDir);
                break;
            }
        }
    }
}
