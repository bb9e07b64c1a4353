/*
 * Applies SMSActivity scan updates on the handler's looper thread so the worker thread never
 * touches views. Code 1 shows the scanned count, 2 ends the scan, 3 adds one flagged item and 0
 * shows the fee count.
 */
package com.syvovio.infosec.safebox.antifee;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

class SmsResultHandler extends Handler {
    final SMSActivity activity;

    SmsResultHandler(SMSActivity screenon) {
        activity = screenon;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // For example "12" is shown as deepclean_scan + "12" + item.
                String eachSubject = (String) msg.obj;
                activity.tvDetail.setText(activity.getString(R.string.deepclean_scan) + eachSubject + activity.getString(R.string.item));
                activity.tvDetail.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.ivAnim.clearAnimation();
                activity.ivAnim.setVisibility(View.INVISIBLE);
                String result = (String) msg.obj;
                // Only the exact no_fee_sms text matches; any flagged address makes the result
                // differ. toggleScan's removeAllViews later removes smsShow again.
                if (result.equals(activity.getString(R.string.no_fee_sms))) {
                    activity.llShow.addView(activity.smsShow);
                    activity.smsShow.setVisibility(View.VISIBLE);
                    activity.smsShow.setGravity(Gravity.CENTER);
                    activity.smsShow.setTextSize(20);
                    activity.smsShow.setText(result);
                }

                // Reads smsNum straight from the activity, which holds the final count once the
                // worker has posted code 2.
                activity.tvDetail.setText(activity.getString(R.string.smsnum, activity.smsNum));
                activity.btnSMSScan.setText(activity.getString(R.string.scanning_end));
                // Resetting both flags lets the next click start a new scan and clears a cancel
                // request that was waiting.
                activity.smsIsOn = false;
                activity.smsIsCancel = false;
                break;
            case 3:
                String[] sms = (String[]) msg.obj;
                // Each flagged item adds three rows: the sender, the full-width body, and a
                // 2-pixel divider with 15-pixel side margins.
                TextView tvNumber = new TextView(activity);
                tvNumber.setPadding(50, 20, 30, 0);
                tvNumber.setText(sms[0]);
                tvNumber.setTextSize(20);
                activity.llShow.addView(tvNumber);
                TextView tvCondent = new TextView(activity);
                tvCondent.setPadding(50, 0, 30, 20);
                String fullWidthBody = SMSActivity.toFullWidth(sms[1]);
                tvCondent.setText(fullWidthBody);
                tvCondent.setTextSize(14);
                activity.llShow.addView(tvCondent);
                View line = new View(activity);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 2);
                line.setBackground(activity.getResources().getDrawable(R.drawable.black_bg));
                linearParams.setMargins(15, 0, 15, 0);
                line.setLayoutParams(linearParams);
                activity.llShow.addView(line);
                break;
            case 0:
                String fee_count = (String) msg.obj;
                activity.tvFind.setText(R.string.find);
                activity.tvTSize.setText(fee_count + activity.getString(R.string.item));
                activity.tvTSize.setTextSize(50);
                activity.tvShowTip.setText(R.string.suspect_fee_sms);
                break;
        }
    }
}
