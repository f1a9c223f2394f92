/*
 * Click handler that finishes the TrendingAppActivity it was given whenever its view is clicked.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TrendingAppActivity activity;

    CloseClickListener(TrendingAppActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.finish();
    }
}
