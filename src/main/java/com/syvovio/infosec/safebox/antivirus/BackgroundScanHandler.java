/*
 * Receives verdict messages from BackgroundScanListener, stores the posted result entity on the
 * service and stops the service. What 1, an unsafe app, also launches BackgroundScannerActivity
 * with that entity.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

import pelmelix.common.module.qscanner.QScanResultEntity;

/**
 * 环扫结果处理
 * 
 * 
 */
class BackgroundScanHandler extends Handler {

	final BackgroundScannerService service;

	BackgroundScanHandler(final BackgroundScannerService service) {

		this.service = service;

	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {

		// 安装的应用中没有发现不安全的软件
		case 0:

			service.scanResult = (QScanResultEntity) msg.obj;
			service.stopSelf();
			break;

		// 安装的应用中有不安全的软件
		case 1:

			service.scanResult = (QScanResultEntity) msg.obj;

			Intent intent1 = new Intent(service.getBaseContext(), BackgroundScannerActivity.class);
			intent1.putExtra("virusInfo", (Serializable) service.scanResult);
			// The start comes from a service context rather than an activity, so
			// FLAG_ACTIVITY_NEW_TASK is needed for startActivity to be accepted.
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.getApplication().startActivity(intent1);
			service.stopSelf();
			break;

		}

	}

}
