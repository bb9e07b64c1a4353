/*
 * When the button animation ends, drops the animation and moves buttonLayout to its saved top
 * margin, then shows the title image and makes the progress, more and six feature buttons
 * clickable again.
 */
package com.syvovio.infosec.safebox;

import android.view.View;
import android.view.animation.Animation;

class ButtonsAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    ButtonsAnimationListener(MainActivity mainactivity)
    {
    	super();
    	activity = mainactivity;
    }

  public void onAnimationEnd(Animation animation) {
    // A view animation only moves the drawing, so it is cleared first and the real position is
    // then set through the margins.
    activity.buttonLayout.clearAnimation();
    activity.setViewMargins(activity.buttonLayout, activity.buttonLayout.getLeft(), activity.savedTop);

    activity.titleImage.setVisibility(View.VISIBLE);
    activity.progressButton.setClickable(true);
    activity.moreButton.setClickable(true);

    activity.antivirusButton.setClickable(true);
    activity.antilostButton.setClickable(true);
    activity.antirubbishButton.setClickable(true);
    activity.antifeeButton.setClickable(true);
    activity.antitraceButton.setClickable(true);
    activity.antiharassmentButton.setClickable(true);
  }
  public void onAnimationRepeat(Animation animation) {
  }
  public void onAnimationStart(Animation animation) {
  }
}
