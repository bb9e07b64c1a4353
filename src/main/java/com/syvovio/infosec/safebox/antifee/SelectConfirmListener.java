/*
 * Button handler for the carrier-selection prompt. It initializes TrafficQueryManager with the
 * fragment's application context, then opens CarrierConfigDialog at its province dialog so the
 * user can pick a carrier.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.DialogInterface;

import com.syvovio.infosec.safebox.traffic.CarrierConfigDialog;
import com.syvovio.infosec.safebox.traffic.TrafficQueryManager;

class SelectConfirmListener implements DialogInterface.OnClickListener {
    final QueryFragment owner;

    public void onClick(DialogInterface dialog, int which) {
    	TrafficQueryManager.getInstance().init(owner.context);
    	new CarrierConfigDialog(owner.getActivity(),0,false).showProvinceDialog();

    }

    SelectConfirmListener(QueryFragment fragmenttrafficmonitor) {
        super();
        owner = fragmenttrafficmonitor;
    }
}
