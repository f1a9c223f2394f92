/*
 * Shows the current time in four lock screen text views: the hour in 12-hour form with no leading
 * zero, two-digit minutes, a two-digit day of month and a short weekday name. A caller builds it
 * with the views and calls updateClock whenever the display should refresh. In this package it
 * runs once when the slide view is bound, and the minute-tick receiver is given the same four
 * views.
 */
package midea.woop.knock.lock.service;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockUpdater {

    private TextView hourText, minuteText, dateText, dayText;

    public ClockUpdater(TextView hourText, TextView minuteText, TextView dateText, TextView dayText) {
        this.hourText = hourText;
        this.minuteText = minuteText;
        this.dateText = dateText;
        this.dayText = dayText;
    }

    @SuppressLint("SimpleDateFormat")
    public void updateClock() {
        // All four views must be non-null. If any one is missing, nothing is written, so a partly
        // bound layout keeps whatever text it had.
        if (hourText != null && minuteText != null && dateText != null && dayText != null) {
            // All four strings come from this one Calendar snapshot, so they agree with each
            // other. For example, 21:07 on a Friday the 4th gives "9", "07", "04" and a short
            // weekday such as "Fri" in the default locale.
            Calendar cal = Calendar.getInstance();

            SimpleDateFormat dateFormat_date = new SimpleDateFormat("dd");
            // "h" runs from 1 to 12 and no AM/PM marker is formatted, so the hour alone does not
            // tell morning from evening.
            SimpleDateFormat dateFormat_hr = new SimpleDateFormat("h");
            SimpleDateFormat dateFormat_min = new SimpleDateFormat("mm");
            SimpleDateFormat dateFormat_day = new SimpleDateFormat("EE");

            String hourString = dateFormat_hr.format(cal.getTime());
            String minuteString = dateFormat_min.format(cal.getTime());
            String dateString = dateFormat_date.format(cal.getTime());
            String dayString = dateFormat_day.format(cal.getTime());

            hourText.setText(hourString);
            minuteText.setText(minuteString);
            dateText.setText(dateString);
            dayText.setText(dayString);
        }

    }
}
