/*
 * Receives banner ad callbacks for SetMyPhotoActivity. Only a successful load and a failed load do
 * anything, and each just writes an error-level log line. The other callbacks are ignored.
 */
package midea.woop.knock.lock.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class MyPhotoAdListener extends AdListener {

    final SetMyPhotoActivity activity;

    MyPhotoAdListener(SetMyPhotoActivity activity){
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
