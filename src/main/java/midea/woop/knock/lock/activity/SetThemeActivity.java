/*
 * Screen that lets the user pick a photo theme or a preset background, each opening its own
 * activity. onCreate builds a full-screen window, initializes LockPrefs and wires both buttons. It
 * then loads a banner when a network is present and loads an interstitial when the isAdVisible
 * resource is true. A back press shows the interstitial if it has loaded and otherwise finishes
 * the screen.
 */
package midea.woop.knock.lock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.LockPrefs;

public class SetThemeActivity extends AppCompatActivity implements View.OnClickListener {
    Activity activity;
    LinearLayout photoThemeButton;
    //Select Preset Backgrounds to use as Background
    LinearLayout backgroundThemeButton;
    Toolbar toolbar;

    InterstitialAd interstitialAd;

    AdView bannerAd;

    /**
     * Must run after setContentView, because findViewById returns null before the layout is set
     * and the listener calls would then fail.
     */
    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.settheme_toolbar);
        photoThemeButton = (LinearLayout) findViewById(R.id.btn_setphoto_theme);
        backgroundThemeButton = (LinearLayout) findViewById(R.id.btn_setbackground_theme);


        photoThemeButton.setOnClickListener(this);
        backgroundThemeButton.setOnClickListener(this);

    }

    /**
     * The ad unit id must already be set before this load, and onCreate sets it only when
     * isAdVisible is true.
     */
    final void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Until the interstitial has loaded, including when ads are off and nothing was requested,
        // back simply finishes.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two theme buttons register this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.btn_setphoto_theme:
                startActivity(new Intent(getApplicationContext(),

                        SetMyPhotoActivity.class));
                break;

            case R.id.btn_setbackground_theme:
                startActivity(new Intent(getApplicationContext(),
                        BackgroundActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_settheme);
        activity = this;
        LockPrefs.init(activity);
        initViews();


        bannerAd = (AdView) findViewById(R.id.banner_adView);
        // The banner is requested only while a connection is active or connecting, but its
        // listener is attached either way.
        if (isNetworkAvailable()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);

        }
        bannerAd.setAdListener(new ThemeAdListener(this));

        // The interstitial object is always created, so onBackPressed can call isLoaded on it even
        // when ads are off.
        interstitialAd = new InterstitialAd(this);

        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            loadInterstitialAd();

        }

        // Setting the action bar
        this.setSupportActionBar(toolbar);

        // getSupportActionBar() is dereferenced three times, so the action bar set just above must
        // exist for the title and back arrow to be applied.
        if (this.getSupportActionBar() != null) {

            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setTitle("Set Theme");
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));

            toolbar.setNavigationOnClickListener(new ThemeNavigationClickListener(this));
        }

        // The cast below requires the toolbar's first child to be its title TextView. The font
        // file must also exist in assets, or createFromAsset throws.
        Typeface font = Typeface.createFromAsset(getAssets(), "GOTHICB.TTF");
        ((TextView) toolbar.getChildAt(0)).setTypeface(font);
        ((TextView) toolbar.getChildAt(0)).setTextSize(22);


    }


    /**
     * Returns false when getActiveNetworkInfo returns null because no network is active, and true
     * while connected or connecting.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

}
