/*
 * Shows a dialog for one scan result passed in the "virusInfo" intent extra. The name and
 * description come straight from the result entity, and the icon is read from the APK archive at
 * its path. The first button gets a BackgroundActionListener. The second gets a
 * BackgroundResultDialogListener together with the dialog it belongs to.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import pelmelix.common.module.qscanner.QScanResultEntity;

public class BackgroundScannerActivity extends Activity{
	QScanResultEntity scanResult;
	private PackageManager packageManager;
	private PackageInfo packageInfo;
	private ApplicationInfo applicationInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra has to be present, because scanResult.path is used below without a null check.
		scanResult = (QScanResultEntity) this.getIntent()
				.getSerializableExtra("virusInfo");
		Log.d("BackgroundScannerActivity", "ai");
		
		View dlgView = LayoutInflater.from(this).inflate(R.layout.dialog_virusinfo, null);
		TextView appname = (TextView) dlgView.findViewById(R.id.apkname);
		ImageView appicon = (ImageView) dlgView.findViewById(R.id.apkicon);
		TextView detail = (TextView) dlgView.findViewById(R.id.detail);
		Button button1 = (Button) dlgView.findViewById(R.id.button1);
		Button button2 = (Button) dlgView.findViewById(R.id.button2);
		

        packageManager = getPackageManager();
		packageInfo = packageManager.getPackageArchiveInfo(
				scanResult.path,
				PackageManager.GET_ACTIVITIES);
		
		if (packageInfo != null) {
			applicationInfo = packageInfo.applicationInfo;
			// An archive that is not installed has no source paths set, so both are pointed at the
			// file so that loadIcon can read the icon from it. If the archive cannot be parsed,
			// the layout's own icon stays.
			applicationInfo.sourceDir = scanResult.path;
			applicationInfo.publicSourceDir = scanResult.path;
			
			appicon.setImageDrawable(applicationInfo.
					loadIcon(packageManager));
		}
		appname.setText(scanResult.softName);
		detail.setText(scanResult.discription);
		
		AlertDialog.Builder builder = 
		        new AlertDialog.Builder(BackgroundScannerActivity.this, AlertDialog.THEME_HOLO_LIGHT);  
		AlertDialog alertDlg = builder.create(); 
		// Zero spacing on all four sides so the inflated layout fills the dialog.
		alertDlg.setView(dlgView, 0, 0, 0, 0);
		// Touches outside the dialog do not dismiss it, so it closes only through its buttons or
		// Back.
		alertDlg.setCanceledOnTouchOutside(false);
		alertDlg.show();
		button1.setOnClickListener(new BackgroundActionListener(this));
		button2.setOnClickListener(new BackgroundResultDialogListener(this, alertDlg));

	}

}
