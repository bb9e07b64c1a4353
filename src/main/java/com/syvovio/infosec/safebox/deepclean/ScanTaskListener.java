/*
 * Receives scan and clean task callbacks and turns scan progress into handler messages for the
 * activity. Each found report stores the selected size for its task type and sends message 0 with
 * the sum of all four. Progress reports send message 1 with the name being scanned, and the final
 * result goes to a ScanFinishThread. The clean callbacks at most log, and most callbacks are gated
 * by the activity's isStopped flag.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.os.Message;
import android.util.Log;

import pelmelix.fg.module.deepclean.TaskProcessListener;
import pelmelix.fg.module.deepclean.rubbish.SdcardScanResultHolder;

class ScanTaskListener implements TaskProcessListener {

    final ScanRubbishActivity activity;

    ScanTaskListener(ScanRubbishActivity activity) {
        this.activity = activity;
    }

    /**
     * Latest selected size per task type, in bytes. Each report replaces its own field, so the
     * total sent is the sum of the most recent report from each task.
     */
    private long systemSize;

    private long apkSize;

    private long cacheSize;

    private long residualSize;

    @Override
    public void onCleanCancel(int taskType) {
        if (activity.isStopped) {
            Log.i(ScanRubbishActivity.TAG, "onCleanCancel");
        }
    }

    @Override
    public void onCleanFinish() {
        Log.i(ScanRubbishActivity.TAG, "onCleanFinish");
    }

    @Override
    public void onCleanFinish(int taskType, long freeSize, long totalRubbishSize,
                              long selectedRubbishSize, Object result) {
        // Logs only while the activity is running and the manager reports every clean task
        // finished.
        if (!activity.isStopped && activity.cleanManager.isFinishAllCleanTask()) {
            Log.i(ScanRubbishActivity.TAG, "onCleanFinish");
        }
    }

    @Override
    public void onCleanProcessChange(int taskType, long freeSize, int percent) {
        if (activity.isStopped) {
        }
    }

    @Override
    public void onCleanStart(int taskType) {
        if (activity.isStopped) {
            Log.i(ScanRubbishActivity.TAG, "onCleanStart");
        }
    }

    @Override
    public void onScanCancel(int taskType) {
        if (activity.isStopped) {
            Log.i(ScanRubbishActivity.TAG, "onScanCancel");
        }
    }

    @Override
    public void onScanFinish(SdcardScanResultHolder result) {
        Log.i(ScanRubbishActivity.TAG, "onScanFinish");
        // The result is handed to a separate thread that waits a second before building groups, so
        // this callback returns at once.
        ScanFinishThread thread = new ScanFinishThread(this, result);
        thread.start();
    }

    @Override
    public void onScanFound(int taskType, long totalRubbishSize, long selectedRubbishSize,
                            int categoryType, long foundSize) {
        // Once isStopped is set, found reports neither change the totals nor reach the handler.
        if (!activity.isStopped) {
            // Task types: 2 APK, 0 software cache, 4 uninstall residue, 1 system rubbish
            if (2 == taskType) {
                apkSize = selectedRubbishSize;
                Log.d(ScanRubbishActivity.TAG, "APK  totalRubbishSize = "
                        + totalRubbishSize + " selectedRubbishSize = " + selectedRubbishSize);
            } else if (taskType == 0) {
                cacheSize = selectedRubbishSize;
                Log.d(ScanRubbishActivity.TAG, "software cache "
                        + " totalRubbishSize = " + totalRubbishSize + " selectedRubbishSize = "
                        + selectedRubbishSize);
            } else if (4 == taskType) {
                residualSize = selectedRubbishSize;
                Log.d(ScanRubbishActivity.TAG, "Unistall retail "
                        + " totalRubbishSize = " + totalRubbishSize + " selectedRubbishSize = "
                        + selectedRubbishSize);
            } else if (1 == taskType) {
                systemSize = selectedRubbishSize;
                Log.d(ScanRubbishActivity.TAG, "System Rubbish "
                        + " totalRubbishSize = " + totalRubbishSize + " selectedRubbishSize = "
                        + selectedRubbishSize);
            }

            // Example: APK 2,000,000 and cache 500,000 reported, residue and system still 0, sends
            // 2,500,000. An unknown task type changes no field but still resends the sum.
            Message msg = activity.handler.obtainMessage();
            msg.what = 0;
            // The long sum is boxed to Long, the type ScanHandler casts msg.obj to.
            msg.obj = apkSize+cacheSize+residualSize+systemSize;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onScanProcessChange(int taskType, int totalProgress, String scanName) {
        // scanName goes out as it is, and the handler appends it to the scan label.
        if (!activity.isStopped) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 1;
            msg.obj = scanName;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onScanStart(int taskType) {
        if (activity.isStopped) {
            Log.i(ScanRubbishActivity.TAG, "onScanStart");
        }
    }

    @Override
    public void onScanTaskFinish(int taskType, long totalRubbishSize, long selectedRubbishSize,
                                 Object result) {
        if (activity.isStopped) {
            Log.i(ScanRubbishActivity.TAG, "onScanTaskFinish");
        }
    }

}
