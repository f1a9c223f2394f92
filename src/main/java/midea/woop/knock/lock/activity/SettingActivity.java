/*
 * Settings screen with buttons for the passcode screen, the theme screen and the system
 * new-password screen, plus a switch showing the "ISLOCK" preference. onCreate builds a
 * full-screen layout and wires the buttons. It then loads a banner when a network is present and
 * initializes LockPrefs before reading it. The switch's change handler is
 * LockSwitchCheckedListener, attached only after the saved state is shown.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.LockPrefs;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Stays null until initViews has found it in the layout.
     */
    private SwitchCompat lockSwitch = null;
    Toolbar toolbar;
    LinearLayout passcodeButton, themeButton;
    TextView serviceMessageView;
    LinearLayout disableLockButton;
    Activity activity;

    AdView bannerAd;
    /**
     * Needs setContentView to have run first. It looks up each view and registers this activity as
     * the click listener for the three buttons.
     */
    private void initViews()
    {
        serviceMessageView = (TextView) findViewById(R.id.txt_servie_msg_settings);

        this.toolbar = (Toolbar) this.findViewById(R.id.settings_toolbar);

        this.lockSwitch = (SwitchCompat) this.findViewById(R.id.switch_lock_settings);

        this.passcodeButton = (LinearLayout) this.findViewById(R.id.btn_setpasscode_settings);

        this.themeButton = (LinearLayout) this.findViewById(R.id.btn_settheme_settings);

        this.disableLockButton = (LinearLayout) this.findViewById(R.id.btn_disablelock_settings);

        this.passcodeButton.setOnClickListener(this);

        this.themeButton.setOnClickListener(this);

        this.disableLockButton.setOnClickListener(this);




    }

    /**
     * Back finishes directly, with no interstitial step, unlike the theme screen.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // Ids other than the three registered buttons are ignored.
        switch (v.getId())
        {

            case R.id.btn_setpasscode_settings:
                this.startActivity(new Intent(getApplicationContext(),
                        PasscodeActivity.class));
                break;

            case R.id.btn_settheme_settings:
                this.startActivity(new Intent(getApplicationContext(),
                        SetThemeActivity.class));
                break;

            case R.id.btn_disablelock_settings:
                // This is the platform's ACTION_SET_NEW_PASSWORD action string, so the system's
                // screen-lock settings handle it rather than a class in this app.
                this.startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_setting);

        // Initiate all UI Controls
        this.initViews();
        // activity is assigned after initViews, so initViews must not use it.
        activity=this;
        bannerAd=(AdView)findViewById(R.id.banner_adView);
        if (isNetworkAvailable()){

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }
        bannerAd.setAdListener(new SettingAdListener(this));

        // LockPrefs must be initialized before the getBoolean call below reads "ISLOCK".
        LockPrefs.init(this.activity);

        // Setting the action bar
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) {

            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setTitle("Settings");
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));

            toolbar.setNavigationOnClickListener(new SettingNavigationClickListener(this));
        }

        // The casts require the toolbar's first child to be the title TextView. The font must
        // exist in assets, or createFromAsset throws.
        Typeface font = Typeface.createFromAsset(getAssets(), "GOTHICB.TTF");
        ((TextView) toolbar.getChildAt(0)).setTypeface(font);
        ((TextView) toolbar.getChildAt(0)).setTextSize(22);

            // Lock switch initialization
            this.lockSwitch.setTextOn("yes");

            this.lockSwitch.setTextOff("no");

            // The switch is set to match the stored value before any listener exists.
            if (LockPrefs.getBoolean("ISLOCK"))
            {
                this.lockSwitch.setChecked(true);

            } else
            {
                this.lockSwitch.setChecked(false);

            }

            // Attaching the listener after setChecked keeps the initial state from firing it and
            // writing back the value just read.
            this.lockSwitch.setOnCheckedChangeListener(new LockSwitchCheckedListener(this));



        }

    /**
     * Returns false when no network is active, because getActiveNetworkInfo then returns null, and
     * true while connected or connecting.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }


    }
