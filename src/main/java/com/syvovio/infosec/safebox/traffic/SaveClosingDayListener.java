/*
 * Saves the closing day typed on SetClosingDayActivity into the usage DAO and the
 * "ClosingDayForMonth" preference. It then returns the day to the caller with result code 12,
 * resyncs usage and closes the screen.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class SaveClosingDayListener
    implements android.view.View.OnClickListener
{

    final SetClosingDayActivity activity;

    SaveClosingDayListener(SetClosingDayActivity setclosingdayactivity)
    {
        activity = setclosingdayactivity;
    }

    @Override
    public void onClick(View view)
    {
        Log.v("SystemSetting", "TotaldKey  is changed");
        String s = activity.closingDayEdit.getText().toString();
        Log.d("SetClosingDayActivity", (new StringBuilder("str=")).append(s).toString());
        // An empty field does nothing and leaves the screen open.
        if (!s.equals(""))
        {
            int i = Integer.parseInt(s);
            activity.mobileInfoDao.setClosingDayForMonth(i);
            activity.prefsEditor.putInt("ClosingDayForMonth", i);
            activity.prefsEditor.commit();
            Intent intent = new Intent();
            // Sent as a long, so the receiver has to read it with getLongExtra.
            intent.putExtra("result", (long)i);
            activity.setResult(12, intent);
            TrafficUtils.syncUsage(activity);
            activity.finish();
        }
    }
}
