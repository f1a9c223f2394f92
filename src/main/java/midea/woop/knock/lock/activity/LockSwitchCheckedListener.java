/*
 * Turns the lock screen on or off from a switch in SettingActivity. It keeps the ISLOCK flag in
 * LockPrefs and the lock_status string in Prefs in step, starts or stops the lock through
 * LockServiceController, and updates the activity's status text.
 */
package midea.woop.knock.lock.activity;

import android.widget.CompoundButton;

import midea.woop.knock.lock.utils.LockPrefs;
import midea.woop.knock.lock.utils.LockServiceController;
import midea.woop.knock.lock.utils.Prefs;

class LockSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
   final SettingActivity activity;
   
   LockSwitchCheckedListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Both preference writes come before the service call, so the new state is already saved if
      // starting or stopping throws.
      if (isChecked) {
         LockPrefs.setBoolean("ISLOCK", true);
         Prefs.setString("lock_status", "on", activity.getApplicationContext());
         LockServiceController.getInstance(activity.activity).startLock();
         activity.serviceMessageView.setText("Enable Lock Screen");
      } else {
         LockPrefs.setBoolean("ISLOCK", false);
         Prefs.setString("lock_status", "off", activity.getApplicationContext());
         LockServiceController.getInstance(activity.activity).stopLock();
         activity.serviceMessageView.setText("Disable Lock Screen");
      }
   }
}
