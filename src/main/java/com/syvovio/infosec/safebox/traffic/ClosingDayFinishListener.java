/*
 * Closes the closing-day screen on click without saving anything, unlike SaveClosingDayListener.
 */
package com.syvovio.infosec.safebox.traffic;

import android.view.View;

class ClosingDayFinishListener
    implements android.view.View.OnClickListener
{

    final SetClosingDayActivity activity;

    ClosingDayFinishListener(SetClosingDayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
