/*
 * Background loop that checks the device one item at a time and reports through two handlers owned
 * by the activity. Most steps read one setting or measurement from MainActivity, fill a fresh
 * ResultItem and send it with what 1 for a pass or 2 for a warning. Step 10 sends what 4 so
 * CheckResultHandler builds the final sections. The bottomPressed flag, reset by
 * ScanAnimationListener before the thread starts, is checked before each step to stop the loop
 * early.
 */
package com.syvovio.infosec.safebox;

import android.os.Message;
import android.util.Log;

import java.util.Date;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.optimize.OptimizeManager;

/**
 * Worker that runs the checks in order, one every 500 ms. Each step posts a status line to
 * statusTextHandler and a result to checkResultHandler.
 */
class CheckItemsRunnable implements Runnable {

    final MainActivity activity;

    CheckItemsRunnable(MainActivity mainactivity)
    {
    	super();
    	activity = mainactivity;
    }

  public void run() {
    // Ten steps at most; if bottomPressed turns true first, the loop ends without reaching step
    // 10, so no what 4 message is sent and the final sections are not built.
    for(int step = 1; step <= 10 && !activity.bottomPressed; step++)
    {
      // Fresh messages are taken each pass, since a Message can be sent only once; both come from
      // the activity's handlers so sendToTarget delivers to them.
      Message msg = activity.checkResultHandler.obtainMessage();
      Message statusMessage = activity.statusTextHandler.obtainMessage();
      try
      {
        // The 500 ms pause comes before each step's work; an interrupt is only printed and the
        // step still runs.
        Thread.sleep(500L);
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
      activity.cleanItems = new ResultItem(activity);
      switch (step)
      {
      case 1:
        statusMessage.obj = activity.getString(R.string.check_cloud_setting);
        statusMessage.sendToTarget();
        boolean cloudEnabled = activity.isCloudScanUpdated();
        if (cloudEnabled) {
          activity.cleanItems.title = activity.getString(R.string.cloud_setting_on);
          // A null buttonText marks a passed item with no action; warnings get a label such as
          // open, which CheckResultHandler stores under rate_btn.
          activity.cleanItems.buttonText = null;
          msg.what = 1;
        } else {
          activity.cleanItems.title = activity.getString(R.string.cloud_setting_off);
          activity.cleanItems.buttonText = activity.getString(R.string.open); 
          msg.what = 2;
        }
        // Each step fills and sends its own cleanItems, so the next step does not overwrite it.
        msg.obj = activity.cleanItems;
        msg.sendToTarget();
        break;
      case 2:
        statusMessage.obj = activity.getString(R.string.virusdata_setting_check);
        statusMessage.sendToTarget();
        boolean isVirusDataUpdated = activity.isVirusDataUpdated();
        if(isVirusDataUpdated) {
          activity.cleanItems.title = activity.getString(R.string.virusdata_setting_on);
          activity.cleanItems.buttonText = null;	
          msg.what = 1;
        } else {
          activity.cleanItems.title = activity.getString(R.string.virusdata_setting_off);
          activity.cleanItems.buttonText = activity.getString(R.string.open);
          msg.what = 2;
        }
        msg.obj = activity.cleanItems;
        msg.sendToTarget();
        break;
      case 3:
        statusMessage.obj = activity.getString(R.string.init_scanner);
        statusMessage.sendToTarget();
        // The count of installed packages decides the result: 0 passes, anything else is reported
        // as a warning.
        if(activity.getInstalledPackages().size()==0) 
        {
          activity.cleanItems.title = activity.getString(R.string.check_no_virus);
          activity.cleanItems.buttonText = null;	
          msg.what = 1;
        }
        else 
        {
          // The title is check_find_virus, then the count, then check_virus_number, e.g. 3
          // packages gives find-text + "3" + number-text; RateAdapter and RateItemClickListener
          // later recognise this row by the check_virus_number substring.
          StringBuilder percentStr = new StringBuilder(String.valueOf(activity.getString(R.string.check_find_virus)));
          percentStr.append(activity.getInstalledPackages().size()).append(activity.getString(R.string.check_virus_number));
          activity.cleanItems.title = percentStr.toString();
          activity.cleanItems.buttonText = activity.getString(R.string.clean);
          msg.what = 2;
        }
        msg.obj = activity.cleanItems;
        msg.sendToTarget();
        break;
      case 4:
        statusMessage.obj = activity.getString(R.string.check_antilost);
        statusMessage.sendToTarget();
        if(activity.isAntiTheftSet())
        {
          activity.cleanItems.title = activity.getString(R.string.antilost_setting_on);
          activity.cleanItems.buttonText = null;	
          msg.what = 1;
        }
        else 
        {
          activity.cleanItems.title = activity.getString(R.string.antilost_setting_off);
          activity.cleanItems.buttonText = activity.getString(R.string.open);
          msg.what = 2;
        }
        msg.obj = activity.cleanItems;
        msg.sendToTarget();
        break;
      case 5:
        statusMessage.obj = activity.getString(R.string.check_antileak);
        statusMessage.sendToTarget();
        if(activity.isAntiLeakSet()) 
        {
          activity.cleanItems.title = activity.getString(R.string.antileak_setting_on);
          activity.cleanItems.buttonText = null;
          msg.what = 1;
        }
        else
        {
          activity.cleanItems.title = activity.getString(R.string.antileak_setting_off);
          activity.cleanItems.buttonText = activity.getString(R.string.open);
          msg.what = 2;
        }
        msg.obj = activity.cleanItems;
        msg.sendToTarget();
        break;
      case 6:
        statusMessage.obj = activity.getString(R.string.check_antirubbish);
        statusMessage.sendToTarget();
        // lastScanTime comes from the rubbishClean preference loaded by ScanAnimationListener; 0
        // means no clean has been recorded.
        Date rubbishDate = new Date(activity.lastScanTime);
        Long currentTime = Long.valueOf(System.currentTimeMillis());
        int cleanInterval = MainActivity.daysBetween(rubbishDate, new Date(currentTime.longValue()));
        Log.d("MainActivity", new StringBuilder("gapTime = ").append(cleanInterval).toString());
        Log.d("MainActivity", new StringBuilder("rubbishCleanTime = ").append(activity.lastScanTime).toString());
        // Checked before the interval. Otherwise a gap of 1 or more days is a warning showing the
        // count, and 0 days passes; any other interval sets no title and leaves what at 0, so the
        // handler drops it.
        if(activity.lastScanTime==0){
          activity.cleanItems.title = activity.getString(R.string.antirubbish_number);
          msg.what = 2;
        }
        else if(cleanInterval >= 1) 
        {
          StringBuilder intervalStr = new StringBuilder(String.valueOf(activity.getString(R.string.antirubbish_tip1)));
          intervalStr.append(cleanInterval).append(activity.getString(R.string.antirubbish_tip2));
          activity.cleanItems.title = intervalStr.toString();
          msg.what = 2;
        }
        else if(cleanInterval == 0) 
        {
          activity.cleanItems.title = activity.getString(R.string.rubbish_clean_finish);
          msg.what = 1;
        }
        // All three outcomes get the clean label, so even the passed row carries a button text.
        activity.cleanItems.buttonText = activity.getString(R.string.clean);
        msg.obj = activity.cleanItems;
        msg.sendToTarget();
        break;
      case 7:
        statusMessage.obj = activity.getString(R.string.check_traffic_setting);
        statusMessage.sendToTarget();
        if(!activity.isMonthTotalRecorded()){
          activity.cleanItems.title = activity.getString(R.string.traffic_setting_off);
          activity.cleanItems.buttonText = activity.getString(R.string.setting);
          msg.what = 2;
        }else{
          activity.cleanItems.title = activity.getString(R.string.traffic_setting_on);
          activity.cleanItems.buttonText = null;
          msg.what = 1;
        }
        msg.obj = activity.cleanItems;
        msg.sendToTarget();
        break;
      case 8:
        statusMessage.obj = activity.getString(R.string.check_process);
        statusMessage.sendToTarget();
        // The process list is kept on the activity because RateItemClickListener later kills each
        // of its entries when the row's button is pressed.
        activity.optimizeManager = (OptimizeManager)ManagerCreatorC.getManager(OptimizeManager.class);
	
        activity.installedPackages = activity.optimizeManager.getAllRunningProcess(false);
        // With no running processes nothing is written. The empty cleanItems is then sent with what
        // still 0, which CheckResultHandler ignores.
        if(activity.installedPackages.size() > 0){
          StringBuilder processStr = new StringBuilder(String.valueOf(activity.getString(R.string.process_number1)));
          processStr.append(activity.installedPackages.size()).append(activity.getString(R.string.process_number2));
          activity.cleanItems.title = processStr.toString();
          activity.cleanItems.buttonText = activity.getString(R.string.shutdown);
          msg.what = 2;
        }
        msg.obj = activity.cleanItems;
        msg.sendToTarget();
        break;
      case 9:
        Long totalMemory = Long.valueOf(activity.getTotalMemory());
        Long availableMemory = activity.getAvailableMemory();
        statusMessage.obj = activity.getString(R.string.check_memory);
        statusMessage.sendToTarget();
        activity.killBackgroundProcesses();
        // Memory freed is the available memory after killBackgroundProcesses minus the value read
        // before, e.g. 400 before and 520 after gives 120.
        Long freeMemory = Long.valueOf(activity.getAvailableMemory() - availableMemory.longValue());
        // Only a positive gain produces a row; otherwise step 9 sends nothing.
        if (freeMemory.longValue() > 0) 
        {
          StringBuilder memoryStr = new StringBuilder(String.valueOf(activity.getString(R.string.free_memory1)));
          memoryStr.append(activity.getAvailableMemory() - availableMemory.longValue()).append(activity.getString(R.string.free_memory2));
          activity.cleanItems.title = memoryStr.toString();
          // buttonText is not read by CheckResultHandler for what 1 rows.
          activity.cleanItems.buttonText = "null";
          msg.what = 1;
          msg.obj = activity.cleanItems;
          msg.sendToTarget();
        }
        break;
      default:
        // Reached at step 10: what 4 carries no item and tells CheckResultHandler to stop the
        // animations and build the lists.
        msg.what = 4;
        msg.sendToTarget();
        break;
      }
    }
  }
}
