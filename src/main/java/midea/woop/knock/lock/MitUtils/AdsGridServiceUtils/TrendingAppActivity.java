/*
 * Screen that shows promoted apps in a grid. onCreate inflates the layout, creates an AdsLoader
 * for this activity, shows a no-internet banner when ConnectivityReceiver reports no connection,
 * and wires the back button and privacy link. When the loader calls onAdsLoaded, the grid and its
 * heading become visible, with an adapter over adGroup7 and an item click listener.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import midea.woop.knock.lock.MitUtils.UnderlineTextView;
import midea.woop.knock.lock.R;

public class TrendingAppActivity extends AppCompatActivity implements AdsLoader.AdsLoadedListener{
    private GridView adsGrid;
    AdsLoader adsLoader;
    RelativeLayout adsTextLayout;
    Activity activity;
    UnderlineTextView privacyText;

    @Override
    public void onAdsLoaded() {
        // With an empty group, the grid and heading keep whatever visibility the layout gave them.
        if(adsLoader.adGroup7.size()==0){
            return;
        }
        adsGrid.setVisibility(View.VISIBLE);
        adsTextLayout.setVisibility(View.VISIBLE);
        // The adapter is given adGroup7 itself as its backing list.
        AdsGridAdapter mAdapter = new AdsGridAdapter(activity, R.layout.ads_griditem, adsLoader.adGroup7);
        adsGrid.setAdapter(mAdapter);
        adsGrid.setOnItemClickListener(new MarketItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendind_app);
        activity=TrendingAppActivity.this;
        // Created before the views are found; onAdsLoaded reads adsGrid and adsTextLayout, so it
        // must not run before they are assigned below.
        adsLoader = new AdsLoader(activity);
        ImageView btnadsBack = (ImageView) findViewById(R.id.btn_Adsback);
        RelativeLayout internet = (RelativeLayout) findViewById(R.id.no_internet_layout);
        adsTextLayout = (RelativeLayout) findViewById(R.id.layout_adstext);
        adsGrid = (GridView) findViewById(R.id.ads_gridview);
        // Checked only once, at creation; the banner does not change if connectivity changes
        // later.
        boolean result = ConnectivityReceiver.isConnected() ;

        if (result){
            internet.setVisibility(View.GONE);
        }
        else
            internet.setVisibility(View.VISIBLE);

        btnadsBack.setOnClickListener(new CloseClickListener(this));

        privacyText = (UnderlineTextView) findViewById(R.id.privacy);
        privacyText.setOnClickListener(new ActionClickListener(this));
    }
}
