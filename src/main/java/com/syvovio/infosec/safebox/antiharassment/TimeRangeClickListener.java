/*
 * Opens a 24-hour time picker dialog when the start-time or end-time row of the night-mode
 * settings is tapped. The tapped view's id decides which stored hour and minute prefill the picker
 * and which listener handles OK: StartTimeSetListener or EndTimeSetListener. Each dialog gets a
 * fresh three-slot array that the chosen listener fills and sends to the service.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TimePicker;

import com.syvovio.infosec.safebox.R;

/**
 * 
 * @Description: time picker for the night mode start and end time
 * 
 */
class TimeRangeClickListener implements View.OnClickListener {
  final  AntiharassmentActivity activity;

    TimeRangeClickListener(AntiharassmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder listBuilder = new AlertDialog.Builder(
                activity);
        View listView = View.inflate(activity,
                R.layout.dialog_data_time, null);
        final TimePicker timePicker = (TimePicker) listView
                .findViewById(R.id.time_picker);
        listBuilder.setView(listView);
        // reload the time
        activity.loadTimeSettings();

        // This array is handed to the chosen OK listener, which writes the bound flag, hour and
        // minute into it.
        final int[] time = new int[3];
        timePicker.setIs24HourView(true);
        // A view matching neither row id still gets the dialog with the picker, but without a
        // title or an OK button.
        if (v.getId() == activity.startTimeLayout
                .getId()) {
            // Start time
            timePicker.setCurrentHour(activity.startHour);
            timePicker.setCurrentMinute(activity.startMinute);
            listBuilder.setTitle(activity
                    .getString(R.string.start_time));
            listBuilder
                    .setPositiveButton(
                            activity.getString(R.string.ok),
                            new StartTimeSetListener(this,time,timePicker));
        } else if (v.getId() == activity.endTimeLayout.getId()) {
            // End time
            timePicker.setCurrentHour(activity.endHour);
            timePicker.setCurrentMinute(activity.endMinute);
            listBuilder.setTitle(activity
                    .getString(R.string.end_time));
            listBuilder
                    .setPositiveButton(
                            activity.getString(R.string.ok),
                            new EndTimeSetListener(this,time,timePicker));
        }
        // Only Cancel-free dismissal or OK closes the dialog, since no negative button is set.
        AlertDialog timeAlertDialog = listBuilder.create();
        timeAlertDialog.show();
    }

}
