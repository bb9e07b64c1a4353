/*
 * Closes the SetTotalActivity it holds without setting a result, so the caller gets
 * RESULT_CANCELED and no data.
 */
package com.syvovio.infosec.safebox.traffic;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SetTotalActivity activity;

    FinishClickListener(SetTotalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
