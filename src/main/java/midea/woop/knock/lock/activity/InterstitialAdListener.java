/*
 * Ad callbacks for SetThemeActivity's interstitial: once the ad is closed, the activity finishes
 * and a fresh interstitial is requested.
 */
package midea.woop.knock.lock.activity;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
   final SetThemeActivity activity;
   
   InterstitialAdListener(SetThemeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdLoaded() {
   }

   @Override
   public void onAdClosed() {
      activity.finish();
      activity.loadInterstitialAd();
   }
}
