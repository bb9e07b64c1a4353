package com.syvovio.infosec.safebox.antivirus;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.module.qscanner.QScanResultEntity;
import pelmelix.fg.creator.ManagerCreatorF;
import pelmelix.fg.module.qscanner.QScannerManagerV2;

/**
 * 环扫服务: scans the package that InstallApkReceiver names in the extra "packagename" on a worker
 * thread; BackgroundScanHandler opens the warning for a threat and stops the service.
 */
public class BackgroundScannerService extends Service {
	QScanResultEntity scanResult;
	Handler scanHandler;
	QScannerManagerV2 scannerManager;
	Thread scanThread;
	List<String> selectedPackages;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		selectedPackages = new ArrayList<String>();
		selectedPackages.add(intent.getStringExtra("packagename"));
		scannerManager = (QScannerManagerV2) ManagerCreatorF.getManager(QScannerManagerV2.class);
		scanHandler = new BackgroundScanHandler(this);
		scanThread = new BackgroundScanThread(this);
		scanThread.start();
		return START_NOT_STICKY;
	}
}
