/*
 * Counts pendingScore up from 0 to score in steps of 5, sending each value to scoreHandler as what
 * 104 every 100 ms; e.g. score 85 sends 0, 5 … 85, eighteen messages over about 1.8 s.
 */
package com.syvovio.infosec.safebox;

import android.os.Message;

class ScoreAnimRunnable implements Runnable {

    final MainActivity activity;

    ScoreAnimRunnable(MainActivity mainactivity)
    {
    	super();
    	activity = mainactivity;
    }

  public void run() {
	activity.pendingScore = 0;
    while (activity.pendingScore <= activity.score)
    {
      Message scoreMessage = new Message();
      scoreMessage.what = 104;
      scoreMessage.arg1 = activity.pendingScore;
      activity.scoreHandler.sendMessage(scoreMessage);

      activity.pendingScore += 5;
      System.out.println("baseScore的值:" + activity.pendingScore);
      try {
        Thread.sleep(100L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
