/*
 * Starts carrier setup on a dialog button tap: it hands the activity to the TrafficQueryManager
 * singleton, then opens the province dialog in mode 0, finishing the activity if the user cancels.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.DialogInterface;

class CarrierSetupListener
    implements android.content.DialogInterface.OnClickListener
{

    final NetworkActivity activity;

    CarrierSetupListener(NetworkActivity networkactivity)
    {
        activity = networkactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        TrafficQueryManager trafficquerymanager = TrafficQueryManager.getInstance();
        trafficquerymanager.setActivity(activity);
        (new CarrierConfigDialog(activity, 0, true)).showProvinceDialog();
    }
}
