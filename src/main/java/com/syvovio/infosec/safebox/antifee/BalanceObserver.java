/*
 * Watches the SMS provider after a balance query is sent. On each change it fetches the newest
 * message summary for the fragment's query time and pulls an amount out of it with a pattern taken
 * from resources. It then shows that amount in a banner and unregisters itself, so only the first
 * reply that matches is reported.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.syvovio.infosec.safebox.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class BalanceObserver extends ContentObserver {
    final QueryFragment owner;
    /**
     * Stays null until a matching message arrives and keeps its value across later change
     * callbacks.
     */
    String account=null;
    
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.smsBody = owner.smsQueryHelper.getLatestSmsSummary(
                owner.queryTime);
        
		Pattern mPattern = Pattern.compile(owner.getString(R.string.filter_key));
		Matcher m = mPattern.matcher(owner.smsBody);
		// If the pattern matches more than once, group 1 of the last match wins.
		while (m.find()) {
			System.out.println(m.group(1));
			account = m.group(1);
	        System.out.println("telephonecharge"+account);
		}
        // Without a captured amount the observer stays registered and waits for the next change.
        if (account!=null){
            owner.showResultDialog(owner.getString(R.string.account)+account + owner.getString(R.string.yuan));
            owner.context.getContentResolver().unregisterContentObserver(owner.balanceObserver);
        }
    }
    
    public BalanceObserver(QueryFragment fragmenttrafficmonitor, Context context, Handler h) {
        super(h);
        owner = fragmenttrafficmonitor;
    }
}
