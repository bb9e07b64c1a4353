package com.syvovio.infosec.safebox.antivirus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvovio.infosec.safebox.R;

import java.io.File;
import java.util.ArrayList;

import pelmelix.common.module.qscanner.QScanResultEntity;

/**
 * Acts on every entry of virusData in one click.
 */
class VirusDeleteClickListener implements View.OnClickListener {
	final QuickScanHandler scanHandler;
	
	VirusDeleteClickListener(QuickScanHandler quickScanHandler) {
		this.scanHandler = quickScanHandler;
	}

	@Override
	public void onClick(View v) {
		ArrayList<QScanResultEntity> failed = new ArrayList<QScanResultEntity>();
		for(QScanResultEntity entity : (ArrayList<QScanResultEntity>) this.scanHandler.activity.virusData){
			// Installed packages open the system uninstall screen, which the user must confirm.
			// Anything else is deleted straight from entity.path; a file that stays is kept in the list.
			if(this.scanHandler.activity.isPackageInstalled(this.scanHandler.activity, entity.packageName)){
				Intent intent = new Intent();
		    	intent.setAction(Intent.ACTION_DELETE);
		    	intent.setData(Uri.parse("package:" + entity.packageName));
		    	this.scanHandler.activity.startActivity(intent);
			}else{
				File file = new File(entity.path);
				if (!file.delete() && file.exists()) {
					failed.add(entity);
				}
			}
		}
		this.scanHandler.activity.btnContainer1.setVisibility(View.GONE);
		this.scanHandler.activity.btnContainer2.setVisibility(View.VISIBLE);
		// The cleaned count is virusList.size(), less the files that could not be deleted, read
		// before the clear below empties that same list.
		this.scanHandler.activity.scanLogMessage = this.scanHandler.activity.getString(R.string.scan_file) + this.scanHandler.activity.fileCount 
				+ this.scanHandler.activity.getString(R.string.virus_number) + this.scanHandler.activity.virusCount + this.scanHandler.activity.getString(R.string.clean_number)
				+ (this.scanHandler.activity.virusList.size() - failed.size()) + this.scanHandler.activity.getString(R.string.bracket) + "\r\n";
		this.scanHandler.activity.saveScanLog(this.scanHandler.activity.scanLogMessage);
		this.scanHandler.activity.virusData.clear();
		((ArrayList<QScanResultEntity>) this.scanHandler.activity.virusData).addAll(failed);
		// what 1 makes AdapterRefreshHandler redraw the list, which holds only the files that stayed.
		this.scanHandler.activity.updateHandler.sendEmptyMessage(1);
		if (failed.isEmpty()) {
			this.scanHandler.activity.scanResultText.setText(R.string.safe_tip);
		}
	}
}
