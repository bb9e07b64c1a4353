/*
 * Decides whether the current local time falls inside a daily range given as start and end hour
 * and minute. Each time is packed as hour*100+minute, so plain integer comparison orders times
 * correctly. The range includes its start and excludes its end. When the end comes before the
 * start, the range is treated as wrapping past midnight.
 */
package com.syvovio.infosec.safebox.antiharassment;

import android.text.format.Time;
import android.util.Log;

public class TimeRangeChecker {
    /**
     * One shared Time instance is reset to the current moment at the start of every call.
     */
    static Time time = new Time();

    public static boolean isInNightTime(int startHour, int startMinute,
            int endHour, int endMinute) {
        boolean isTimeNow;
        time.setToNow();
        // 23:05 packs to 2305. Minutes stay below 60, so packed values sort in the same order as
        // the times they stand for.
        int now = time.hour * 100 + time.minute;
        int start = startHour * 100 + startMinute;
        int end = endHour * 100 + endMinute;
        Log.d("NightModeService", "hour is" + time.hour
                + "    minute is" + time.minute
                + "    startHour is" + startHour
                + "    startMinute is" + startMinute
                + "    EndHour is" + endHour
                + "    EndMinute is" + endMinute);
        /*
         * When end < start the range wraps past midnight.
         */
        if (end >= start) {
            // Same-day range: 08:00 to 17:30 gives 800 to 1730, and 17:30 itself is outside. Equal
            // start and end make this test impossible, so the result is false.
            if ((now >= start && now < end)) {
                Log.d("NightModeService",
                        "return  =true ");
                isTimeNow = true;
            } else {
                Log.d("NightModeService",
                        "return  =false ");
                isTimeNow = false;
            }

        } else {
            // Wrapping range: 22:30 to 06:00 gives start 2230 and end 600. At 01:15, now is 115,
            // which is below 600, so the result is true. At 12:00, now is 1200 and neither test
            // holds, so it is false.
            if ((now >= start || now < end)) {
                isTimeNow = true;
            } else {
                Log.d("NightModeService",
                        "return  =false ");
                isTimeNow = false;
            }

        }

        return isTimeNow;
    }
}
