/*
 * Click handler that calls MarketUtils.openRateApp with the activity field of the
 * TrendingAppActivity it was built with whenever its view is clicked.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.view.View;

import midea.woop.knock.lock.MitUtils.MarketUtils;

class ActionClickListener implements View.OnClickListener {
    final TrendingAppActivity activity;

    ActionClickListener(TrendingAppActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        MarketUtils.openRateApp(activity.activity);
    }
}
