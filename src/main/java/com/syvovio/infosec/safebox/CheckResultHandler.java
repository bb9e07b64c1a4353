/*
 * Turns each result message from CheckItemsRunnable into a row at the top of contentLayout and
 * records its text in safeList (passed) or junkList (warnings); on what 4 it clears those rows and
 * hands the two lists to addJunkSection and addSafeSection.
 */
package com.syvovio.infosec.safebox;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

class CheckResultHandler extends Handler {

    final MainActivity activity;

    CheckResultHandler(MainActivity mainactivity)
    {
    	super();
    	activity = mainactivity;
    }

  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    activity.inflater = activity.getLayoutInflater();

    // A row is inflated for every message, including what 4 and unknown codes, where it is never
    // added.
    activity.placeholderView = activity.inflater.inflate(R.layout.check_result_item, null);
    activity.placeholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    activity.itemHeight));
    activity.statusText = ((TextView)activity.placeholderView.findViewById(R.id.check_name));
    activity.statusImage = ((ImageView)activity.placeholderView.findViewById(R.id.result_icon));

    switch (msg.what)
    {
    case 1:
      // msg.obj is the cleanItems object that the worker filled for this check; its title is
      // copied into the row and the map here.
      activity.safeItems = ((ResultItem)msg.obj);
      activity.statusText.setText(activity.safeItems.title);
      activity.statusImage.setImageResource(R.drawable.scanner_pass);
      activity.itemMap = new HashMap<String,String>();
      activity.itemMap.put("rate_item", activity.safeItems.title);
      activity.safeList.add(activity.itemMap);
      // Index 0 puts the newest result above the earlier ones.
      activity.contentLayout.addView(activity.placeholderView, 0);
      break;
    case 2:
      activity.safeItems = ((ResultItem)msg.obj);
      activity.statusText.setText(activity.safeItems.title);
      activity.statusImage.setImageResource(R.drawable.warn);
      activity.resultMap = new HashMap();
      activity.resultMap.put("rate_item", activity.safeItems.title);
      // rate_btn is the label RateAdapter shows on the row's action button.
      activity.resultMap.put("rate_btn", activity.safeItems.buttonText);
      activity.junkList.add(activity.resultMap);
      activity.contentLayout.addView(activity.placeholderView, 0);
      // Deductions only happen while scanState is 0, the value set when the scan animation starts;
      // e.g. 100 with three warnings gives 85.
      if (activity.scanState == 0)
      activity.setScore(activity.score - 5);

      break;
    case 4:
      activity.progressButton.clearAnimation();
      activity.displayImage.clearAnimation();

      activity.contentLayout.removeAllViews();

      activity.addJunkSection();
      activity.addSafeSection();
      break;
    default:
      break;
    }
  }
}
