package com.syvovio.infosec.safebox.antivirus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 环扫警告框处理按钮监听器: asks the system to uninstall the newly installed threat, then closes
 * the warning.
 */
class BackgroundActionListener implements View.OnClickListener {

	final BackgroundScannerActivity activity;

	BackgroundActionListener(final BackgroundScannerActivity activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent(Intent.ACTION_DELETE);
		intent.setData(Uri.parse("package:" + activity.scanResult.packageName));
		activity.startActivity(intent);
		activity.finish();

	}

}
