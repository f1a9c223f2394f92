/*
 * First of two screens that set the knock passcode: each tap on one of four pad buttons adds a
 * letter, and the fourth tap sends the four-letter code to PasswordConfirmActivity.
 * initPasscodeScreen and knockLetter are shared with that screen, so both read taps the same way.
 * A banner is loaded when online, and an interstitial, when enabled in resources, may be shown on
 * back instead of finishing.
 */
package midea.woop.knock.lock.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import midea.woop.knock.lock.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import midea.woop.knock.lock.R;

/**
 * First step of setting the passcode: four taps on the knock pad, then the confirm screen.
 */
public class PasscodeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra key under which the typed code goes to the confirm screen, which reads it with the
     * same constant.
     */
    static final String EXTRA_PASSCODE = "passcode";

    Toolbar toolbar;
    TextView messageText;
    /**
     * Letters tapped so far; never more than four, as it is cleared when the fourth arrives.
     */
    StringBuffer inputBuffer = new StringBuffer();
    InterstitialAd interstitialAd;
    AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_passcode);
        toolbar = initPasscodeScreen(this, "Set Passcode");
        messageText = (TextView) findViewById(R.id.txt_msg_passcode);
        messageText.setText("Knock your new passcode");

        bannerAd = (AdView) findViewById(R.id.banner_adView);
        // The banner is requested only when a network is connected or connecting; the listener is
        // attached either way.
        if (ConnectivityReceiver.isConnected()) {
            bannerAd.loadAd(new AdRequest.Builder().build());
        }
        bannerAd.setAdListener(new PasscodeAdListener(this));

        // Created in every case, but given a unit id and loaded only when isAdVisible is set;
        // onBackPressed relies on isLoaded staying false otherwise.
        interstitialAd = new InterstitialAd(this);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new PasscodeAdCloseListener(this));
            loadInterstitialAd();
        }
        toolbar.setNavigationOnClickListener(new PasscodeBackClickListener(this));
    }

    /**
     * Shared with the confirm screen: toolbar with back arrow and title font, and the knock pad.
     */
    static Toolbar initPasscodeScreen(AppCompatActivity activity, String title) {
        // Needs a layout with the passcode toolbar and all four pad buttons, and an activity that
        // implements View.OnClickListener, or the cast on the listener line fails.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.passcode_toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(title);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_back));
        // Assumes the toolbar's first child is its title TextView, styled with the GOTHICB.TTF
        // asset at 22.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "GOTHICB.TTF");
        ((TextView) toolbar.getChildAt(0)).setTypeface(font);
        ((TextView) toolbar.getChildAt(0)).setTextSize(22);
        View.OnClickListener listener = (View.OnClickListener) activity;
        activity.findViewById(R.id.btn_one_passcode).setOnClickListener(listener);
        activity.findViewById(R.id.btn_two_passcode).setOnClickListener(listener);
        activity.findViewById(R.id.btn_three_passcode).setOnClickListener(listener);
        activity.findViewById(R.id.btn_four_passcode).setOnClickListener(listener);
        return toolbar;
    }

    /**
     * The letter each pad button adds to the code, as on the lock screen.
     */
    static String knockLetter(View v) {
        // Button ids map to A, B and C; any other view, including button four, gives D.
        switch (v.getId()) {
            case R.id.btn_one_passcode:
                return "A";
            case R.id.btn_two_passcode:
                return "B";
            case R.id.btn_three_passcode:
                return "C";
            default:
                return "D";
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping one, two, two, four gives ABBD; the buffer is cleared before starting the
        // confirm screen, so coming back starts a new code.
        inputBuffer.append(knockLetter(v));
        if (inputBuffer.length() == 4) {
            Intent intent = new Intent(this, PasswordConfirmActivity.class);
            intent.putExtra(EXTRA_PASSCODE, inputBuffer.toString());
            inputBuffer.setLength(0);
            startActivity(intent);
        }
    }

    /**
     * Requests an interstitial with a default ad request.
     */
    final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is ready, back shows it and does not finish the screen here.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }
}
