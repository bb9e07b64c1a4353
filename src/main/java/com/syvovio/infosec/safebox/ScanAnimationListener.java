/*
 * Drives a scan from the animation's life cycle: its start resets the shared scan state and
 * launches CheckItemsRunnable on a new thread, and its end turns the bottom button to OK and sets
 * scanState to 4.
 */
package com.syvovio.infosec.safebox;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

import pelmelix.common.module.qscanner.QScanResultEntity;
import pelmelix.fg.creator.ManagerCreatorF;
import pelmelix.fg.module.qscanner.QScannerManagerV2;

class ScanAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    ScanAnimationListener(MainActivity mainactivity)
    {
    	super();
    	activity = mainactivity;
    }

  public void onAnimationEnd(Animation paramAnimation) {
    activity.textLayout.setVisibility(View.GONE);
    activity.progressButton.setBackgroundResource(R.drawable.progress);

    activity.bottomButton.setText(R.string.ok);

    activity.bottomLayout.setBackgroundResource(R.color.blue);
    activity.scanState = 4;
  }
  public void onAnimationRepeat(Animation paramAnimation) {
  }
  public void onAnimationStart(Animation paramAnimation) {
    activity.progressButton.setBackgroundResource(R.drawable.progress);

    activity.bottomButton.setText(R.string.cancel);

    activity.bottomLayout.setBackgroundResource(R.color.green);
    // scanState 0 lets CheckResultHandler subtract from the score; bottomPressed false lets the
    // worker loop run.
    activity.scanState = 0;
    activity.bottomPressed = false;
    activity.scannedPackages = new ArrayList<QScanResultEntity>();
    activity.scannerManager = (QScannerManagerV2)ManagerCreatorF.getManager(QScannerManagerV2.class);

    activity.prefs = activity.getSharedPreferences("MYPREFS", activity.prefsMode);
    // Read before the worker starts, since step 6 compares this time with now; 0 when no clean is
    // stored.
    activity.lastScanTime = activity.prefs.getLong("rubbishClean", 0L);

    activity.cleanItems = new ResultItem(activity);
    activity.junkList.clear();
    activity.safeList.clear();
    activity.checkContentText.setText("");
    activity.contentLayout.removeAllViews();

    // A new thread is started each time the animation starts.
    new Thread(activity.checkRunnable).start();
  }
}
