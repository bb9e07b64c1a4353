package com.syvovio.infosec.safebox.traffic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Runs on the thread that created it. Each message with what 1 moves the chart's bar animation
 * forward one step.
 */
class ChartRefreshHandler extends Handler
{
    final TrafficChartView chart;

    ChartRefreshHandler(TrafficChartView trafficchartview)
    {
        super();
        chart = trafficchartview;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // A step raises barTop by 3 times ratio, so 100 steps reach the 100% line, and adds one to
        // progress. Once progress reaches percent, or on any other message, animating is cleared
        // instead.
        if (message.what == 1 && chart.progress < chart.percent)
        {
            chart.barTop = (float)((double)chart.barTop - 3.0D * (double)chart.ratio);
            TrafficChartView trafficchartview = chart;
            trafficchartview.progress = 1 + trafficchartview.progress;
            chart.step = 1 + chart.step;
            Log.d(chart.tag, (new StringBuilder("iii=")).append(chart.step).append("maxSize=").append(chart.percent).append(" indexSize=").append(chart.progress).toString());
        } else
        {
            chart.animating = false;
            Log.d(chart.tag, (new StringBuilder("display=")).append(chart.animating).append("maxSize=").append(chart.percent).toString());
        }
        // Redraws after both branches, so the last frame is drawn after animating is false.
        chart.invalidate();
    }
}
