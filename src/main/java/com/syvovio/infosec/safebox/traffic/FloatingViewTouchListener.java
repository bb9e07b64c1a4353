/*
 * Lets the service's floating button be dragged across the window, and opens NetworkActivity when
 * it is tapped without moving. A down event records the finger's raw screen position and the
 * shared layout origin, move events shift that origin by the finger's displacement, and an up
 * event at the exact down position counts as a tap.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class FloatingViewTouchListener
    implements android.view.View.OnTouchListener
{
    int downRawX;
    int downRawY;
    final DataUsageMonitorService service;
    int startLayoutX;
    int startLayoutY;

    FloatingViewTouchListener(DataUsageMonitorService datausagemonitorservice)
    {
        service = datausagemonitorservice;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch (motionevent.getAction())
        {
        // Codes 0, 2 and 1 are MotionEvent's ACTION_DOWN, ACTION_MOVE and ACTION_UP.
        case 0:
            downRawX = (int)motionevent.getRawX();
            downRawY = (int)motionevent.getRawY();
            startLayoutX = DataUsageMonitorService.layoutParams.x;
            startLayoutY = DataUsageMonitorService.layoutParams.y;
            break;

        case 2:
            // Raw coordinates are screen-based, so the view moving under the finger does not skew
            // the offset; e.g. down at (100,200) with origin (10,20), then the finger at
            // (130,190), gives origin (40,10).
            int i = (int)motionevent.getRawX() - downRawX;
            int j = (int)motionevent.getRawY() - downRawY;
            DataUsageMonitorService.layoutParams.x = i + startLayoutX;
            DataUsageMonitorService.layoutParams.y = j + startLayoutY;
            DataUsageMonitorService.windowManager.updateViewLayout(service.floatButton, DataUsageMonitorService.layoutParams);
            break;

        case 1:
            if ((int)motionevent.getRawX() == downRawX && (int)motionevent.getRawY() == downRawY)
            {
                Log.d("Tag", "ACTION_UP");
                // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a Service
                // context rather than an Activity.
                service.startActivity((new Intent(service, NetworkActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            break;
        }
        // Returning true consumes the down event, which keeps the later move and up events coming
        // to this listener.
        return true;
    }
}
