package midea.woop.knock.lock.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import midea.woop.knock.lock.utils.Constants;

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
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id="+packagename+"&&referrer=midea.woop.knock.lock")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.appLinkPrefix+packagename)));
        }
    }
}
