/*
 * Handles the network screen's buttons: back closes the activity, and set opens
 * TrafficSettingActivity only while monitoring is on, otherwise showing the monitor-off dialog;
 * any other view id is ignored.
 */
package com.syvovio.infosec.safebox.traffic;

import android.view.View;

import com.syvovio.infosec.safebox.R;

class NetworkActivityClickListener
    implements android.view.View.OnClickListener
{

    final NetworkActivity activity;

    NetworkActivityClickListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.back:
            activity.finish();
            return;

        case R.id.set:
            break;
        }
        if (!activity.networkManager.isEnable())
        {
            activity.showMonitorOffDialog();
            return;
        } else
        {
            activity.startActivityByClass(TrafficSettingActivity.class);
            return;
        }
    }
}
