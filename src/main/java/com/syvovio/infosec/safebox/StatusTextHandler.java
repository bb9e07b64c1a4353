/*
 * Shows the String carried by each message in checkContentText; CheckItemsRunnable and
 * ScanListener post to it from other threads.
 */
package com.syvovio.infosec.safebox;

import android.os.Handler;
import android.os.Message;

class StatusTextHandler extends Handler {

    final MainActivity activity;

    StatusTextHandler(MainActivity mainactivity)
    {
    	super();
    	activity = mainactivity;
    }

  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    activity.checkContentText.setText((String)msg.obj);
  }
}
