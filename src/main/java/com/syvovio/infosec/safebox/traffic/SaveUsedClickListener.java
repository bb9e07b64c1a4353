/*
 * Saves the figure typed in totalEdit, scaled by 1024 × 1024, as this month's used traffic through
 * TrafficUtils. It refreshes the traffic state and returns the figure with result code 10 for
 * TrafficSettingActivity's month-used row.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class SaveUsedClickListener implements View.OnClickListener {
    final SetTotalActivity activity;

    SaveUsedClickListener(SetTotalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.v("SystemSetting", "TotaldKey  is changed");
        String inputSize = activity.totalEdit.getText().toString();
        if (!inputSize.equals("")) {
            // Empty input does nothing and keeps the screen open; "2" becomes 2097152.
            float value = Float.parseFloat(inputSize);
            Long totalSize = Long.valueOf((long) (1024.0f * value * 1024.0f));
            TrafficUtils.setUsedForMonth(totalSize.longValue(), activity);
            TrafficUtils.refreshTrafficState(activity);
            Intent intent = new Intent();
            intent.putExtra("result", (long) (1024.0f * value * 1024.0f));
            activity.setResult(10, intent);
            activity.finish();
        }
    }
}
