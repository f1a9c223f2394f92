/*
 * Banner ad callbacks for SettingActivity that only log, at error level under the tag TAG, whether
 * the ad loaded or failed to load; the open, leave and close events do nothing.
 */
package midea.woop.knock.lock.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class SettingAdListener extends AdListener {
   final SettingActivity activity;
   
   SettingAdListener(SettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdLoaded() {
      Log.e("TAG", "onAdLoaded: loaded");
   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
      Log.e("TAG", "onAdFailedToLoad: fail");
   }

   @Override
   public void onAdOpened() {
   }

   @Override
   public void onAdLeftApplication() {
   }

   @Override
   public void onAdClosed() {
   }
}
