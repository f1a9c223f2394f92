/*
 * Interstitial listener for PasscodeActivity: closing the ad finishes the screen.
 */
package midea.woop.knock.lock.activity;

import com.google.android.gms.ads.AdListener;

class PasscodeAdCloseListener extends AdListener {
    final PasscodeActivity activity;

    PasscodeAdCloseListener(PasscodeActivity activity){
        this.activity=activity;

    }
    @Override
    public void onAdClosed() {
        activity.finish();
        // A fresh interstitial is requested after closing, since an interstitial that has been
        // shown cannot be shown again.
        activity.loadInterstitialAd();

    }

    @Override
    public void onAdLoaded() {

    }
}
