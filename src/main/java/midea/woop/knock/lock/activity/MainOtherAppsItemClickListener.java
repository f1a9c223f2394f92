package midea.woop.knock.lock.activity;

import android.view.View;
import android.widget.AdapterView;

import midea.woop.knock.lock.MitUtils.MarketUtils;

/**
 * Same as the apps list handler, but indexes adGroup1.
 */
class MainOtherAppsItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MainOtherAppsItemClickListener(MainActivity activity){

        this.activity=activity;

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position has to index adGroup1, not adGroup2.
        final String packagename = activity.adsService.adGroup1.get(i).getPackageName();
        MarketUtils.openRecommendedApp(activity, packagename);
    }
}
