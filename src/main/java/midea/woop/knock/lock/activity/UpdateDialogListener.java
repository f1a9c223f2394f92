/*
 * Clears the saved remind-later flag, so any later true flag shows the dialog at once. It then
 * opens the store page for this app's own package name and dismisses the dialog.
 */
package midea.woop.knock.lock.activity;

import android.app.Activity;
import android.content.DialogInterface;

import midea.woop.knock.lock.MitUtils.MarketUtils;
import midea.woop.knock.lock.utils.PrefsManager;

/**
 * "Update" choice: stops the reminders and opens the store page.
 */
final class UpdateDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    UpdateDialogListener(Activity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface d, int which) {
        PrefsManager.getInstance().putBoolean("is_remind_me_later", false);
        MarketUtils.openAppPage(activity, activity.getPackageName());
        d.dismiss();
    }
}
