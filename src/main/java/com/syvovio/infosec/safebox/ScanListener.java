/*
 * Receives scanner callbacks: each progress step posts the scan text plus the app's softName to
 * the status line, and the finish callback stores the result list in scannedPackages, which
 * RateItemClickListener walks to open uninstall prompts.
 */
package com.syvovio.infosec.safebox;

import android.os.Message;

import java.util.List;

import pelmelix.common.module.qscanner.QScanResultEntity;
import pelmelix.fg.module.qscanner.QScanListenerV2;

class ScanListener extends QScanListenerV2 {

    final MainActivity activity;

    ScanListener(MainActivity mainactivity)
    {
    	super();
    	activity = mainactivity;
    }

  public void onScanFinished(int scantype, List associatedpackages) {
    activity.scannedPackages = associatedpackages;
  }

  public void onScanProgress(int scantype, int percent, QScanResultEntity scanresult)
  {
    Message msg = activity.statusTextHandler.obtainMessage();
    msg.obj = new StringBuilder(String.valueOf(activity.getString(R.string.scan)) + scanresult.softName).toString();

    msg.sendToTarget();
  }
}
