/*
 * Receives banner ad callbacks for BackgroundActivity. Only a successful load and a failed load do
 * anything, and each just writes an error-level log line. Opening, leaving the app and closing are
 * ignored.
 */
package midea.woop.knock.lock.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class BackgroundAdListener extends AdListener {
    final BackgroundActivity activity;

    BackgroundAdListener(BackgroundActivity activity){
        this.activity=activity;
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdClosed() {
    }
}
