package com.syvovio.infosec.safebox.antivirus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvovio.infosec.safebox.R;

import java.io.File;
import java.util.ArrayList;

import pelmelix.common.module.qscanner.QScanResultEntity;

/**
 * 清除目录按钮监听器(全扫)
 * 
 * 
 */
class DeleteVirusClickListener implements View.OnClickListener {

	final FullScanResultHandler resultHandler;

	DeleteVirusClickListener(final FullScanResultHandler resultHandler) {

		this.resultHandler = resultHandler;

	}

	@Override
	public void onClick(View arg0) {

		String path = null;
		ArrayList<QScanResultEntity> failed = new ArrayList<QScanResultEntity>();
		// Entries that are not installed are removed by deleting the file at apk.path.
		for (QScanResultEntity apk : (ArrayList<QScanResultEntity>) resultHandler.activity.adapterItems) {

			if (resultHandler.activity.isPackageInstalled(resultHandler.activity, apk.packageName) == true) {

				// 已安装的应用交给系统卸载界面处理
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DELETE);
				intent.setData(Uri.parse("package:" + apk.packageName));
				resultHandler.activity.startActivity(intent);

			} else {

				path = apk.path;
				File file = new File(path);
				if (!file.delete() && file.exists()) {
					failed.add(apk);
				}

			}

		}

		resultHandler.activity.buttonLayout1.setVisibility(View.GONE);
		resultHandler.activity.buttonLayout2.setVisibility(View.VISIBLE);
		// The cleaned count is virusList.size(), less the files that could not be deleted, read
		// before the clear below, which also empties virusList because adapterItems is the same list.
		resultHandler.activity.scanSummary = resultHandler.activity.getString(R.string.scan_file) + resultHandler.activity.fileCount + resultHandler.activity.getString(R.string.virus_number)
				+ resultHandler.activity.virusCount + resultHandler.activity.getString(R.string.clean_number) + (resultHandler.activity.virusList.size() - failed.size())
				+ resultHandler.activity.getString(R.string.bracket) + "\r\n";
		resultHandler.activity.saveScanLog(resultHandler.activity.scanSummary);
		resultHandler.activity.adapterItems.clear();
		((ArrayList<QScanResultEntity>) resultHandler.activity.adapterItems).addAll(failed);
		// Sent after the clear, so anything it triggers sees only the entries that could not be deleted.
		resultHandler.activity.refreshHandler.sendEmptyMessage(1);
		if (failed.isEmpty()) {
			resultHandler.activity.scanResultText.setText(R.string.safe_tip);
		}

	}

}
