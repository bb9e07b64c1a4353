/*
 * When the result animation ends, fixes buttonLayout at a top margin of 30, starts the counter and
 * linear rotations, shows the list and text areas and resets the score to 100, from which each
 * warning later subtracts 5.
 */
package com.syvovio.infosec.safebox;

import android.view.View;
import android.view.animation.Animation;

class ResultAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    ResultAnimationListener(MainActivity mainactivity)
    {
    	super();
    	activity = mainactivity;
    }

  public void onAnimationEnd(Animation animation) {
    activity.buttonLayout.clearAnimation();
    activity.setViewMargins(activity.buttonLayout, activity.buttonLayout.getLeft(), 30);

    activity.progressButton.startAnimation(activity.rotateCounterLinearAnim);
    activity.displayImage.startAnimation(activity.rotateLinearAnim);

    activity.listLayout.setVisibility(View.VISIBLE);
    activity.textLayout.setVisibility(View.VISIBLE);
    activity.setScore(100);
  }
  public void onAnimationRepeat(Animation animation) {
  }
  public void onAnimationStart(Animation animation) {
  }
}
