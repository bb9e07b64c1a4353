/*
 * Saves the figure typed in totalEdit as the monthly total, scaled by 1024 × 1024, to the DAO and
 * the "MonthTotal" preference. It then returns the figure with result code 11, which
 * TrafficSettingActivity shows in its total row, and closes the screen.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class SaveTotalClickListener implements View.OnClickListener {
    final SetTotalActivity activity;

    SaveTotalClickListener(SetTotalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.v("SystemSetting", "TotaldKey  is changed");
        String inputSize = activity.totalEdit.getText().toString();
        if (!inputSize.equals("")) {
            // Empty input does nothing. Text that Float.parseFloat cannot read throws
            // NumberFormatException. "1.5" becomes 1572864.
            float value = Float.parseFloat(inputSize);
            activity.mobileInfoDao.setTotalForMonth((long) (value * 1024.0f * 1024.0f));

            activity.prefsEditor.putLong("MonthTotal", (long) (1024.0f * value * 1024.0f));
            activity.prefsEditor.commit();
            Intent intent = new Intent();
            intent.putExtra("result", (long) (1024.0f * value * 1024.0f));
            activity.setResult(11, intent);
            TrafficUtils.refreshTrafficState(activity);
            activity.finish();
        }
    }
}
