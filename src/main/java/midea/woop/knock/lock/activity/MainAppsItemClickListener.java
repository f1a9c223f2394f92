package midea.woop.knock.lock.activity;

import android.view.View;
import android.widget.AdapterView;

import midea.woop.knock.lock.MitUtils.MarketUtils;

/**
 * Opens the store page of the tapped app from the apps list.
 */
class MainAppsItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MainAppsItemClickListener(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The index has to match adGroup2, so the adapter must be built from that same list.
        final String packagename = activity.adsService.adGroup2.get(i).getPackageName();
        MarketUtils.openRecommendedApp(activity, packagename);
    }
}
