/*
 * Click handler that finishes its SettingActivity no matter which view was clicked.
 */
package midea.woop.knock.lock.activity;

import android.view.View;

class SettingNavigationClickListener implements View.OnClickListener {
   final SettingActivity activity;
   
   SettingNavigationClickListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      activity.finish();
   }
}
