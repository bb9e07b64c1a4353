/*
 * Watches the SMS provider after an expense query is sent. On each change it fetches the newest
 * message summary for the fragment's query time and checks it for the charge keyword from
 * resources.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.syvovio.infosec.safebox.R;

class ChargeObserver extends ContentObserver {
    final QueryFragment owner;

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.smsBody = owner.smsQueryHelper.getLatestSmsSummary(
                owner.queryTime);
        // When the keyword is found, the whole text is shown and the observer removes itself;
        // other messages leave it registered.
        if (owner.smsBody.indexOf(owner.getString(R.string.charge_key))
                != -1) {
        	owner.showResultDialog(owner.smsBody);
            owner.context.getContentResolver().unregisterContentObserver(
                    owner.chargeObserver);
        }
    }

    public ChargeObserver(QueryFragment fragmenttrafficmonitor, Context context, Handler h) {
        super(h);
        owner = fragmenttrafficmonitor;
    }
}
