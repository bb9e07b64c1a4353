/*
 * Closes the result screen on a tap, calling the activity's saveCleanState first and then finish.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final FinishRubbishActivity activity;

    FinishClickListener(FinishRubbishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.saveCleanState();
        activity.finish();

    }
}
