/*
 * Redraws the virus list on message what 1 by telling the activity's adapter that its backing data
 * changed; other codes are ignored.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Handler;
import android.os.Message;

/**
 * 全盘查杀病毒列表刷新
 * 
 * 
 */
class FullScanRefreshHandler extends Handler {

	final FullScannerActivity activity;

	FullScanRefreshHandler(final FullScannerActivity activity) {

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:
			activity.adapter.notifyDataSetChanged();
			break;

		}

	}

}
