/*
 * Shows the lock background the user has chosen and saves a blur radius for it. onCreate picks the
 * bitmap from Prefs: the own photo from pref_bg_photo_uri when pref_bg_photo_enabled is true,
 * otherwise the preset at pref_bg_selected_position from ThemeBitmapProvider. The bitmap goes into
 * the image view, and the seek bar reports to a BlurSeekBarListener that is handed this activity.
 * The save button writes blurRadius to Prefs and closes the screen.
 */
package midea.woop.knock.lock.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import midea.woop.knock.lock.MitUtils.encryptedimages.ThemeBitmapProvider;
import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.Prefs;
import midea.woop.knock.lock.utils.UriBitmapDecoder;

/**
 * Previews the chosen background with the blur the seek bar sets, and saves that blur for the
 * lock screen.
 */
public class SetBlurBackgroundActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * onClick saves this value as it is; as an int field it starts at 0.
     */
    int blurRadius;
    SeekBar blurSeekBar;
    Bitmap background;
    ImageView backgroundView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be dropped before setContentView, because Android refuses
        // window features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setblur);
        toolbar = (Toolbar) findViewById(R.id.blur_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Set Blur");
        // The font goes onto the toolbar's first child, which is taken to be the title TextView
        // created by setTitle.
        Typeface font = Typeface.createFromAsset(getAssets(), "GOTHICB.TTF");
        ((TextView) toolbar.getChildAt(0)).setTypeface(font);
        ((TextView) toolbar.getChildAt(0)).setTextSize(22);

        if (Prefs.getBoolean("pref_bg_photo_enabled", this)) {
            // decodeUri returns null when the uri can't be read, and the image view then shows
            // nothing.
            background = UriBitmapDecoder.decodeUri(Uri.parse(Prefs.getString("pref_bg_photo_uri", this)));
        } else {
            background = new ThemeBitmapProvider(this).getBackground(Prefs.getInt("pref_bg_selected_position", this));
        }
        backgroundView = (ImageView) findViewById(R.id.img_blur_background);
        backgroundView.setImageBitmap(background);
        blurSeekBar = (SeekBar) findViewById(R.id.seekbar_blur);
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
        findViewById(R.id.btn_save_blur).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The key is spelled as the lock screen reads it, so it must not be changed on this side
        // alone.
        Prefs.setInt("prf_set_blur_radious", blurRadius, getApplicationContext());
        finish();
    }
}
