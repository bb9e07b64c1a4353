/*
 * Refreshes NetworkActivity on the handler's thread: message 100 redraws the month bars and then
 * the content, 101 redraws only the content, and other codes are ignored.
 */
package com.syvovio.infosec.safebox.traffic;

import android.os.Handler;
import android.os.Message;

class NetworkActivityHandler extends Handler
{

    final NetworkActivity activity;

    NetworkActivityHandler(NetworkActivity networkactivity)
    {
        super();
        activity = networkactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            return;
        case 100:
            activity.refreshMonthBars();
            // fall through

        case 101:
            activity.refreshContent();
            break;
        }
    }
}
