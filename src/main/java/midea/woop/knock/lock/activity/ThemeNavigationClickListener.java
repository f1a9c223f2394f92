/*
 * On click, shows SetThemeActivity's interstitial if it has loaded; otherwise it finishes the
 * activity straight away.
 */
package midea.woop.knock.lock.activity;

import android.view.View;

class ThemeNavigationClickListener implements View.OnClickListener {
	final SetThemeActivity activity;
	
	ThemeNavigationClickListener(SetThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		} else {
			activity.finish();
		}
	}
}
