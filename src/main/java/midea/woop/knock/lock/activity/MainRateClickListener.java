/*
 * Click handler that sends the user to the rating page via MarketUtils.openRateApp, using the
 * Activity kept in MainActivity's activity field.
 */
package midea.woop.knock.lock.activity;

import android.view.View;

import midea.woop.knock.lock.MitUtils.MarketUtils;

class MainRateClickListener implements View.OnClickListener {
    final MainActivity activity;


    MainRateClickListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        MarketUtils.openRateApp(activity.activity);
    }
}
