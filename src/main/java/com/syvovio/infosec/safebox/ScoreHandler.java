/*
 * Shows each counted value sent by ScoreAnimRunnable in large text and passes it to
 * updateScoreColor; when the value equals score it calls onScoreChanged and stops the two
 * rotations started by ResultAnimationListener.
 */
package com.syvovio.infosec.safebox;

import android.os.Handler;
import android.os.Message;

class ScoreHandler extends Handler {

    final MainActivity activity;

    ScoreHandler(MainActivity mainactivity)
    {
    	super();
    	activity = mainactivity;
    }

  public void handleMessage(Message msg) {
    switch (msg.what)
    {
    case 104:
      activity.scoreNumText.setTextSize(48.0F);
      activity.scoreNumText.setText(String.valueOf(msg.arg1));
      
      activity.scoreLabelText.setText(R.string.score);
      activity.updateScoreColor(msg.arg1);
      
      if (msg.arg1 == activity.score) {
        activity.onScoreChanged();
        activity.progressButton.clearAnimation();
        activity.displayImage.clearAnimation();
      }
      break;
    default:
      break;
    }
  }
}
