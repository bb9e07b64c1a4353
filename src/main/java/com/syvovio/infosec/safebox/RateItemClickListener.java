/*
 * Handles a press on a row's action button. The row's current text picks the action: a settings
 * screen for the off states, uninstall prompts for the scan result, the rubbish cleaner, or
 * killing the listed processes. The row text is then switched to its done form and the button is
 * replaced by the icon, without waiting for the opened screen's outcome.
 */
package com.syvovio.infosec.safebox;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.syvovio.infosec.safebox.antileak.AntiLeakLoginSettingActivity;
import com.syvovio.infosec.safebox.antitheft.SettingWizardActivity;
import com.syvovio.infosec.safebox.antivirus.ScannerSettingActivity;
import com.syvovio.infosec.safebox.deepclean.ScanRubbishActivity;
import com.syvovio.infosec.safebox.traffic.SetTotalActivity;

import java.util.Iterator;

import pelmelix.common.module.optimize.ProcessEntity;
import pelmelix.common.module.qscanner.QScanResultEntity;

class RateItemClickListener implements View.OnClickListener {

    final RateAdapter adapter;

    RateItemClickListener(RateAdapter rateadapter, RateViewHolder rateviewholder)
    {
    	super();
    	adapter = rateadapter;
    	holder = rateviewholder;
    }

  public void onClick(View paramView) {
	Intent intent;
    Message msg = adapter.activity.statusTextHandler.obtainMessage();
    String rate_result = holder.itemText.getText().toString();
    // Set on every click, whether or not a branch matches.
    adapter.activity.resumeRefresh = true;
    Log.d("MainActivity", new StringBuilder("rate_result is ").append(rate_result).toString());
    // Texts are compared in this order and only the first match acts.
    if (rate_result.equals(adapter.activity.getString(R.string.cloud_setting_off)))
    {
      adapter.activity.startActivityOf(ScannerSettingActivity.class);
      holder.itemText.setText(R.string.cloud_setting_on);
    }
    else if (rate_result.equals(adapter.activity.getString(R.string.virusdata_setting_off)))
    {
      adapter.activity.startActivityOf(ScannerSettingActivity.class);
      holder.itemText.setText(R.string.virusdata_setting_on);
    }
    else if (rate_result.contains(adapter.activity.getString(R.string.check_virus_number))) {
      Iterator localIterator = adapter.activity.scannedPackages.iterator();
      while (localIterator.hasNext()) {
        QScanResultEntity localQScanResultEntity = (QScanResultEntity)localIterator.next();
        intent = new Intent();
        intent.setAction("android.intent.action.DELETE");
        intent.setData(Uri.parse(new StringBuilder("package:").append(localQScanResultEntity.packageName).toString()));
        adapter.activity.startActivity(intent);
      }
      holder.itemText.setText(R.string.check_virus_item);
      adapter.activity.scanFinished = true;
      // handledFlags[6] uses index 6, the same one RateAdapter passes to markHandled for this row.
      adapter.activity.handledFlags[6] = true;
    }
    else if (rate_result.equals(adapter.activity.getString(R.string.antilost_setting_off))) {
      adapter.activity.startActivityOf(SettingWizardActivity.class);
      holder.itemText.setText(R.string.antilost_setting_on);
    }
    else if (rate_result.equals(adapter.activity.getString(R.string.antileak_setting_off))) {
      intent = new Intent(adapter.activity, AntiLeakLoginSettingActivity.class);
      intent.putExtra("activity_type", 1);
      adapter.activity.startActivity(intent);
      holder.itemText.setText(R.string.antileak_setting_on);
    }
    else if (rate_result.equals(adapter.activity.getString(R.string.antirubbish_number))||
    		rate_result.contains(adapter.activity.getString(R.string.antirubbish_tip2)))
    {
      adapter.activity.startActivityOf(ScanRubbishActivity.class);
      holder.itemText.setText(R.string.rubbish_clean_finish);
    }
    else if (rate_result.equals(adapter.activity.getString(R.string.traffic_setting_off))) {
      intent = new Intent(adapter.activity, SetTotalActivity.class);
      intent.putExtra("type", "total");
      adapter.activity.startActivity(intent);
      holder.itemText.setText(R.string.traffic_setting_on);
    }
    else if(rate_result.contains(adapter.activity.getString(R.string.process))) {
      ActivityManager am = (ActivityManager)adapter.activity.getSystemService(Context.ACTIVITY_SERVICE);
      
      ProcessEntity process;
      // The update clause runs after the body, so each process is read first and then killed by
      // package name; the list is the one step 8 stored.
      for (Iterator it = adapter.activity.installedPackages.iterator(); it.hasNext(); am.killBackgroundProcesses(process.mPackageName))
        process = (ProcessEntity)it.next();
      holder.itemText.setText(R.string.kill_all_process);
      adapter.activity.scanCancelled = true;
      adapter.activity.handledFlags[5] = true;
    }
    // Runs after any click, even when no branch matched.
    holder.actionButton.setVisibility(View.INVISIBLE);
    holder.iconView.setVisibility(View.VISIBLE);
  }
  /**
   * The views of the row this listener was created for by RateAdapter.
   */
  private final RateViewHolder holder;
}
