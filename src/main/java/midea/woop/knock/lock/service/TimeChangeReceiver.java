/*
 * Connects a broadcast to ClockUpdater. The four clock text views are handed over once when the
 * receiver is built. Every intent received, whatever its action, makes the updater redraw them.
 */
package midea.woop.knock.lock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Refreshes the lock view's clock on every time tick.
 */
class TimeChangeReceiver extends BroadcastReceiver {
    private final ClockUpdater clockUpdater;

    TimeChangeReceiver(TextView hourText, TextView minuteText, TextView dateText, TextView dayText) {
        clockUpdater = new ClockUpdater(hourText, minuteText, dateText, dayText);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clockUpdater.updateClock();
    }
}
