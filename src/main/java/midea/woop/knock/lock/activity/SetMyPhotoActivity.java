/*
 * Lets the user pick a gallery photo as the lock background. The button opens the system image
 * picker. onActivityResult stores the picked uri, turns the photo flag on and the preset flag off,
 * then opens SetBlurBackgroundActivity and finishes. The toolbar's back arrow and the banner ad
 * get listener classes that are handed this activity.
 */
package midea.woop.knock.lock.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.Prefs;

/**
 * Lets the user pick an own photo as the lock background, then goes on to the blur step.
 */
public class SetMyPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * onActivityResult matches this code to tell the picker's reply from other results.
     */
    private static final int REQUEST_PICK_PHOTO = 300;

    Toolbar toolbar;
    AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, as in the blur screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setmyphoto);
        findViewById(R.id.btn_choose_photo).setOnClickListener(this);

        bannerAd = (AdView) findViewById(R.id.banner_adView);
        // The banner request goes out as soon as the layout is set.
        bannerAd.loadAd(new AdRequest.Builder().build());
        bannerAd.setAdListener(new MyPhotoAdListener(this));

        toolbar = (Toolbar) findViewById(R.id.myphoto_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Photo");
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
        // The back arrow's behaviour lives in MyPhotoCloseListener, which is handed this activity.
        toolbar.setNavigationOnClickListener(new MyPhotoCloseListener(this));
        Typeface font = Typeface.createFromAsset(getAssets(), "GOTHICB.TTF");
        ((TextView) toolbar.getChildAt(0)).setTypeface(font);
        ((TextView) toolbar.getChildAt(0)).setTextSize(22);
    }

    @Override
    public void onClick(View v) {
        // ACTION_PICK on the external images table returns the chosen image's content uri in the
        // result's data.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives RESULT_CANCELED or no data. In that case nothing is stored and
        // this screen stays open.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The own photo replaces the preset, as choosing a preset does the other way.
            Prefs.setString("pref_bg_photo_uri", data.getData().toString(), getApplicationContext());
            Prefs.setBoolean("pref_bg_photo_enabled", true, getApplicationContext());
            Prefs.setBoolean("pref_bg_enabled", false, getApplicationContext());
            // The blur screen reads the flag and uri just written and decodes the photo from them.
            startActivity(new Intent(this, SetBlurBackgroundActivity.class));
            // Finishing here means back from the blur screen skips this picker screen.
            finish();
        }
    }
}
