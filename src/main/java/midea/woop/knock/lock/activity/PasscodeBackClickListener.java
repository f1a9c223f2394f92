/*
 * Back handler for PasscodeActivity. If the interstitial has loaded, it is shown and the screen
 * stays open; otherwise the screen finishes at once.
 */
package midea.woop.knock.lock.activity;

import android.view.View;

class PasscodeBackClickListener implements View.OnClickListener {
    final PasscodeActivity activity;

    PasscodeBackClickListener(PasscodeActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.interstitialAd.isLoaded()) {

            activity.interstitialAd.show();
        } else {
            activity.finish();
        }
    }
}
