/*
 * Receives ad callbacks for PasswordConfirmActivity. Only a successful load and a failed load do
 * anything, and each just writes an error-level log line. The open, leave and close callbacks are
 * left empty.
 */
package midea.woop.knock.lock.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class PasswordConfirmAdListener extends AdListener{

    final PasswordConfirmActivity activity;


    PasswordConfirmAdListener(PasswordConfirmActivity activity){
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
