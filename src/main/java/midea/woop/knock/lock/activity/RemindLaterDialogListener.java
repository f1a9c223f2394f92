/*
 * Handles the "Later" button. The first time it is chosen, it saves the current time as the
 * first-launch date along with the remind-later flag, and the response listener later counts one
 * week from that date.
 */
package midea.woop.knock.lock.activity;

import android.content.DialogInterface;

import midea.woop.knock.lock.utils.PrefsManager;

/**
 * "Later" choice on the update dialog.
 */
final class RemindLaterDialogListener implements DialogInterface.OnClickListener {

    RemindLaterDialogListener(){}

    @Override
    public void onClick(DialogInterface d, int which) {
        // A non-zero date is kept, so pressing Later again does not push the reminder back. The
        // dialog is dismissed either way.
        if (MainActivity.dateFirstLaunch == 0L) {
            MainActivity.dateFirstLaunch = System.currentTimeMillis();
            PrefsManager.getInstance().putLong("date_first_launch", MainActivity.dateFirstLaunch);
            PrefsManager.getInstance().putBoolean("is_remind_me_later", true);
        }
        d.dismiss();
    }
}
