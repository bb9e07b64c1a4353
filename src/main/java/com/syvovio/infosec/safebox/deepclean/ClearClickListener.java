/*
 * Starts cleaning when the clear button is tapped. It shows the activity's image and starts an
 * animation on it with a linear interpolator, then collapses every group of the list. Deletion
 * runs on a new ClearThread, so file work stays off the UI thread.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.syvovio.infosec.safebox.R;

class ClearClickListener implements View.OnClickListener {

    final ScanRubbishActivity activity;

    ClearClickListener(ScanRubbishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.animImage.setVisibility(View.VISIBLE);
        Animation alphaAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.deepclean_translate_anim);
        alphaAnim.setInterpolator(new LinearInterpolator());
        activity.animImage.startAnimation(alphaAnim);
        for (int i = 0; i < activity.adapter.getGroupCount(); ++i) {
            activity.listView.collapseGroup(i);
        }
        // This thread reads the adapter's selected items and posts progress to the activity's
        // handler.
        new ClearThread(this).start();

    }
}
