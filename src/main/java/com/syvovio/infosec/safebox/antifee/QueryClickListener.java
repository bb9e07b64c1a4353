/*
 * Routes taps on the fragment's four query rows by view id. The balance and expense rows open a
 * confirmation dialog before any SMS is sent, the traffic row either confirms a traffic query or
 * asks the user to pick a carrier, and the SMS row opens SMSActivity.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.syvovio.infosec.safebox.R;

class QueryClickListener implements View.OnClickListener {
    final QueryFragment owner;

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.telephone_charge_query:
           Log.d("QueryFragment", "telephone_charge_query");
           owner.showBalanceConfirmDialog();
           break;
        case R.id.traffic_query:
        	Log.d("QueryFragment", "traffic_query");
        	// applyTrafficConfig returns true only when a province id is saved, and it pushes the
        	// saved config as a side effect; otherwise a carrier must be chosen first.
        	if(owner.applyTrafficConfig())
        		owner.showTrafficDialog();
    	    else
    	        owner.showSelectDialog();
            break;
        case R.id.expense_query:
        	owner.showChargeConfirmDialog();
           Log.d("QueryFragment", "expense_query");
           break;
        case R.id.sms_expense_query:
        	Log.d("QueryFragment", "sms_expense_query");
            Intent intent=new Intent(owner.getActivity(),SMSActivity.class);
	   		owner.startActivity(intent);
           break;
        default:
           break;
        }

    }
    QueryClickListener(QueryFragment fragmenttrafficmonitor) {
        super();
        owner = fragmenttrafficmonitor;
    }
}
