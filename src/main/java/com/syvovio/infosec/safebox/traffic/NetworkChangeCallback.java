/*
 * Receives network-usage events and forwards closing-date and day-change events to TrafficUtils,
 * together with the key and context given at construction; normal usage changes are ignored.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.Context;
import android.util.Log;
import android.widget.Button;

import pelmelix.bg.module.network.INetworkChangeCallBack;
import pelmelix.common.module.network.NetworkInfoEntity;

public final class NetworkChangeCallback
    implements INetworkChangeCallBack
{

    Context context;
    private String key;
    private Button button;

    public NetworkChangeCallback(String s, Button button1, Context context1)
    {
        // Passed unchanged to both TrafficUtils handlers, so the same key goes with either event
        // kind.
        key = s;
        button = button1;
        context = context1;
    }

    @Override
    public void onClosingDateReached()
    {
        Log.d("mDatas", "onClosingDateReached");
        TrafficUtils.handleClosingDateReached(key, context);
    }

    @Override
    public void onDayChanged()
    {
        Log.d("mDatas", "onDayChanged");
        TrafficUtils.handleDayChanged(key, context);
    }

    @Override
    public void onNormalChanged(NetworkInfoEntity networkinfoentity)
    {
    }
}
