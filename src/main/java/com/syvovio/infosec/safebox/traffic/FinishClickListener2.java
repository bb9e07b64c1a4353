package com.syvovio.infosec.safebox.traffic;

import android.view.View;

/**
 * Closes SetClosingDayActivity without saving the entered day.
 */
class FinishClickListener2
    implements android.view.View.OnClickListener
{

    final SetClosingDayActivity activity;

    FinishClickListener2(SetClosingDayActivity setclosingdayactivity)
    {
        activity = setclosingdayactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
