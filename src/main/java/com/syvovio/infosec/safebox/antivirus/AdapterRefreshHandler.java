/*
 * Redraws the quick scan result list on the handler's thread: a what-1 message makes the virus
 * adapter refresh, and other messages are ignored.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
	final QuickScannerActivity activity;
	
	AdapterRefreshHandler(QuickScannerActivity quickscannerActivity) {
		this.activity = quickscannerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){//进行刷新listview操作
			this.activity.virusAdapter.notifyDataSetChanged();
		}
	}
}
