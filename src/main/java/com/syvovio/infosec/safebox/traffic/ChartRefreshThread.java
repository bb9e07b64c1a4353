/*
 * Drives the chart's bar animation from a background thread by posting a what=1 message to the
 * chart's handler roughly every 15 ms. It stops once the chart's animating flag is false or the
 * thread is interrupted.
 */
package com.syvovio.infosec.safebox.traffic;

import android.os.Message;
import android.util.Log;

class ChartRefreshThread extends Thread
{
    final TrafficChartView chart;

    ChartRefreshThread(TrafficChartView trafficchartview)
    {
        super();
        chart = trafficchartview;
    }

    @Override
    public void run()
    {
        do
        {
            if (Thread.currentThread().isInterrupted() || !chart.animating)
            {
                return;
            }
            Log.d(chart.tag, (new StringBuilder("display=")).append(chart.animating).append("maxSize=").append(chart.percent).append("send").toString());
            Message message = new Message();
            message.what = 1;
            chart.handler.sendMessage(message);
            try
            {
                Thread.sleep(15L);
            }
            catch (InterruptedException interruptedexception)
            {
                System.err.println("InterruptedException\uFF01\u7EBF\u7A0B\u5173\u95ED");
                // Restores the interrupt flag that the exception cleared, so the next loop check
                // returns.
                interrupt();
            }
        } while (true);
    }
}
