/*
 * Forwards scan-button clicks to SMSActivity.toggleScan, so each click either starts a scan or
 * asks the running one to stop.
 */
package com.syvovio.infosec.safebox.antifee;

import android.view.View;

class ScanButtonListener implements View.OnClickListener {
    final SMSActivity activity;

    ScanButtonListener(SMSActivity actitvity1) {
        activity = actitvity1;
    }

    @Override
    public void onClick(View v) {
        activity.toggleScan();
    }
}
