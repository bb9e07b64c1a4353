/*
 * Shows the outcome of a virus database update on the UI thread, chosen by message what from 0 to
 * 3.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;

class UpdateHandler extends Handler {
	final ScannerActivityUi ui;
	
	UpdateHandler(ScannerActivityUi layoutactivityscannersta) {
		this.ui = layoutactivityscannersta;
	}
		
	@Override
	public void handleMessage(Message msg) {
		// Each case first dismisses dialog 0. For what 2, progressDialog is then relabelled as a
		// determinate download and dialog 0 is shown again; the other cases end with a toast.
		switch(msg.what){
		case 0://不用更新
			this.ui.dismissDialog(0);
			Toast.makeText(this.ui, this.ui.context.getString(R.string.no_update), Toast.LENGTH_SHORT ).show();
			break;
		case 1://下载完成
			this.ui.dismissDialog(0);
			Toast.makeText(this.ui, this.ui.context.getString(R.string.update_finish), Toast.LENGTH_SHORT).show();
			break;
		case 2://正在下载
			this.ui.dismissDialog(0);
			this.ui.progressDialog.setMessage(this.ui.context.getString(R.string.update_data));
			this.ui.progressDialog.setIndeterminate(false);
			this.ui.showDialog(0);
			break;
		case 3://网络有问题
			this.ui.dismissDialog(0);
			Toast.makeText(this.ui, this.ui.context.getString(R.string.Internet_fail), Toast.LENGTH_SHORT ).show();
			break;
		}
	}
}
