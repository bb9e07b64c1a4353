/*
 * Runs the clean on a worker thread, and the screen only changes through handler messages. Message
 * 3 carries each file's path, and message 4 empties the list. The activity's isRunning flag is
 * read at two points: it decides whether each file is deleted, and whether the result screen is
 * opened at the end.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.List;

/**
 * Deletes the selected items' files, then, after two one-second pauses, opens the result screen
 * with the bytes freed per type.
 */
class ClearThread extends Thread {
    final ClearClickListener listener;

    ClearThread(ClearClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Four totals in bytes, one per item type 1 to 4, passed on as s1 to s4.
        Long s1 = ScanRubbishActivity.zeroSize;
        Long s2 = ScanRubbishActivity.zeroSize;
        Long s3 = ScanRubbishActivity.zeroSize;
        Long s4 = ScanRubbishActivity.zeroSize;

        // The selection is read once, at the start, so ticks changed while the thread runs are not
        // seen.
        List<RubbishItem> items = this.listener.activity.adapter.getSelectedItems();
        for (RubbishItem item : items) {
            List<File> files = item.getFiles();
            for (File file : files) {
                // When isRunning is false the file is left in place, but the progress message
                // below is still sent for it and the item's size is still counted.
                if (this.listener.activity.isRunning) {
                    Log.e(ScanRubbishActivity.TAG, "isRunnableRunning:" + this.listener.activity.isRunning);
                    this.listener.activity.deleteRecursive(file);
                }

                Message msg = this.listener.activity.handler.obtainMessage();
                msg.what = 3;
                msg.obj = file.getAbsolutePath();
                this.listener.activity.handler.sendMessage(msg);

            }

            // Sum the cleaned size per item type (1..4)
            switch (item.getType()) {
                // The switch unboxes getType, so a null type throws. Types outside 1 to 4 add to
                // no total. Example: an item of type 2 and size 4096 raises s2 from 0 to 4096.
                case 1:
                    s1 += item.getSize();
                    break;
                case 2:
                    s2 += item.getSize();
                    break;
                case 3:
                    s3 += item.getSize();
                    break;
                case 4:
                    s4 += item.getSize();
                    break;
            }
        }
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Message 4 makes the handler clear the groups and refresh the list, leaving it empty
        // during the second pause.
        this.listener.activity.handler.sendEmptyMessage(4);
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // isRunning is checked again after the two pauses, so if the activity stopped running
        // meanwhile, no result screen opens and the totals are dropped.
        if (this.listener.activity.isRunning) {
            Intent intent = new Intent();
            intent.setClass(this.listener.activity, FinishRubbishActivity.class);
            Bundle bundle = new Bundle();
            // The totals are passed under the keys s1 to s4, in bytes.
            bundle.putLong("s1", s1);
            bundle.putLong("s2", s2);
            bundle.putLong("s3", s3);
            bundle.putLong("s4", s4);
            intent.putExtras(bundle);
            this.listener.activity.startActivity(intent);
            // Finishing removes the scan screen, so going back from the result screen does not
            // return to it.
            this.listener.activity.finish();
        }
    }
}
