/*
 * Opens the app's rating page through MarketUtils.openRateApp, using MainActivity's stored
 * Activity as the context.
 */
package midea.woop.knock.lock.activity;

import android.view.View;

import midea.woop.knock.lock.MitUtils.MarketUtils;

class MainOpenStoreClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainOpenStoreClickListener(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        MarketUtils.openRateApp(activity.activity);
    }
}
