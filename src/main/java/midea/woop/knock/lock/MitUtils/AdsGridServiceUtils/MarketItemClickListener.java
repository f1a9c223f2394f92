/*
 * Grid item click handler. The clicked position indexes the activity's adsLoader.adGroup7, so the
 * grid must show that list in the same order. The package name found there goes to
 * MarketUtils.openRecommendedApp.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.view.View;
import android.widget.AdapterView;

import midea.woop.knock.lock.MitUtils.MarketUtils;

class MarketItemClickListener implements AdapterView.OnItemClickListener {
    final TrendingAppActivity activity;

    MarketItemClickListener(TrendingAppActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        String str = activity.adsLoader.adGroup7.get(paramInt).getPackageName();
        MarketUtils.openRecommendedApp(activity, str);
    }
}
