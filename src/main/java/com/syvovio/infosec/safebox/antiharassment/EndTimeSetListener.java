/*
 * Applies the end time picked in the night-mode time dialog when OK is pressed. It fills the array
 * shared with the TimeRangeClickListener that built the dialog and shows the formatted time in the
 * activity's end label. It also stores the hour and minute through the activity's editor. Last, it
 * starts NightModeService with the array and reloads the activity's time settings.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TimePicker;

import com.syvovio.infosec.safebox.aresengine.NightModeService;

class EndTimeSetListener implements DialogInterface.OnClickListener {
    private final int[] time;
    private final TimePicker timePicker;
    final TimeRangeClickListener parent;

    EndTimeSetListener(TimeRangeClickListener parent,int[] time,TimePicker timePicker) {
        this.parent = parent;
        this.time = time;
        this.timePicker = timePicker;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Slot 0 marks which bound was set: 1 for the end time here, 0 in StartTimeSetListener.
        // Slots 1 and 2 hold hour and minute, so 6:30 gives {1, 6, 30}.
        time[0] = 1;
        time[1] = timePicker.getCurrentHour();
        time[2] = timePicker.getCurrentMinute();
        parent.activity.endTimeText.setText(parent.activity
                .formatTime(time[1], time[2]));
        parent.activity.editor.putInt("EndHour",
                timePicker.getCurrentHour());
        parent.activity.editor.putInt("EndMinute",
                timePicker.getCurrentMinute());
        // commit writes the preferences synchronously, so the stored values are in place before
        // the service starts below.
        parent.activity.editor.commit();
        dialog.cancel();
        // Start the service
        Intent intent = new Intent(parent.activity,
                NightModeService.class);
        // The whole three-slot array travels as one int[] extra under "time".
        intent.putExtra("time", time);
        parent.activity.startService(intent);
        parent.activity.loadTimeSettings();
    }
    
}
