/*
 * Runs two self-repeating timers for DataUsageMonitorService: message 200 updates the floating
 * button's text every second, and message 201 refreshes the notification and overuse alert every
 * two seconds. Each pass reposts its own code through the service's messageHandler, so a loop runs
 * only after something posts its first message.
 */
package com.syvovio.infosec.safebox.traffic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class UsageUpdateHandler extends Handler
{
    final DataUsageMonitorService service;

    UsageUpdateHandler(DataUsageMonitorService datausagemonitorservice)
    {
        super();
        service = datausagemonitorservice;
    }

    @Override
    public void handleMessage(Message message)
    {
        long l;
        switch (message.what)
        {
        default:
            return;

        case 200:
            l = service.mobileInfoDao.getTodayNetworkInfoEntity().mUsedForDay;
            // lastRxBytes holds the previous tick's daily total, so this difference is the bytes
            // used over the last second; e.g. 1500 now after 1000 gives 500.
            service.lastTxBytes = l - service.lastRxBytes;
            String text;
            // Shows the monthly total when nothing changed, otherwise the per-second rate
            if (l == service.lastRxBytes || service.lastRxBytes == 0L)
            {
                // A previous value of 0, as before the first tick, also lands here.
                Object monthArgs[] = new Object[1];
                monthArgs[0] = TrafficUtils.formatTraffic(service.mobileInfoDao.getTodayNetworkInfoEntity().mUsedForMonth, true, service);
                text = String.format(" %s", monthArgs);
            } else
            {
                String rateFormat = "%s/s";
                Object rateArgs[] = new Object[1];
                rateArgs[0] = TrafficUtils.formatTraffic(service.lastTxBytes, false, service);
                text = String.format(rateFormat, rateArgs);
            }
            // Saved after the text is chosen, so the next tick's difference covers exactly one
            // interval.
            service.lastRxBytes = l;
            service.floatButton.setText(text);
            Log.d("DataUsageMonitorService", "HANDLE_CHECK_ACTIVITY");
            service.messageHandler.sendEmptyMessageDelayed(200, 1000L);
            return;

        case 201:
            service.showUsageNotification();
            // Result 1 turns the alert on, 2 turns it off, and any other value leaves it
            // unchanged.
            int i = TrafficUtils.checkThreshold(service.mobileInfoDao.getTodayNetworkInfoEntity().mRetialForMonth, service);
            if (i == 1)
                service.setOveruseAlert(true);
            else
            if (i == 2)
                service.setOveruseAlert(false);
            service.notifyCount = 1 + service.notifyCount;
            // At one tick every 2 s, 150 ticks resync usage about every 300 s.
            if (service.notifyCount == 150)
            {
                TrafficUtils.syncUsage(service);
                service.notifyCount = 0;
            }
            service.messageHandler.sendEmptyMessageDelayed(201, 2000L);
            return;
        }
    }
}
