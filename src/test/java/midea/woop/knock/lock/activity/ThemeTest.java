/*
 * Robolectric tests of the background flow that starts at SetThemeActivity. A preset background or
 * a photo from the gallery is chosen, then blurred in SetBlurBackgroundActivity, and the radius is
 * saved. Each screen is built from the intent the previous one started. The choice is handed on
 * through Prefs: the tests expect picking a preset to clear pref_bg_photo_enabled, and picking a
 * photo to clear pref_bg_enabled.
 */
package midea.woop.knock.lock.activity;

import static midea.woop.knock.lock.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.Constants;
import midea.woop.knock.lock.utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Rule
    public TemporaryFolder files = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the intent the click started, or null if it started none.
     */
    private static Intent tapAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The cast expects the background view to hold a BitmapDrawable.
     */
    private static Bitmap shown(SetBlurBackgroundActivity blur) {
        return ((BitmapDrawable) blur.backgroundView.getDrawable()).getBitmap();
    }

    /**
     * setProgress alone does not report the end of a drag. The test therefore calls
     * onStopTrackingTouch itself, and that is when the screen applies the new radius.
     */
    private static void slideBlurTo(SetBlurBackgroundActivity blur, int radius) {
        blur.blurSeekBar.setProgress(radius);
        shadowOf(blur.blurSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(blur.blurSeekBar);
    }

    @Test
    public void presetBackgroundIsChosenBlurredAndSaved() throws Exception {
        SetThemeActivity theme = Robolectric.buildActivity(SetThemeActivity.class).setup().get();
        Intent toPicker = tapAndGetStarted(theme, R.id.btn_setbackground_theme);
        BackgroundActivity picker = Robolectric.buildActivity(BackgroundActivity.class, toPicker).setup().get();
        GridView grid = picker.findViewById(R.id.gvBackground);
        // The adapter is set asynchronously.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(32, grid.getAdapter().getCount());
        Set<Integer> colours = new HashSet<>();
        for (Bitmap background : Constants.backgroundBitmaps) {
            colours.add(background.getPixel(0, 0));
        }
        // All 32 presets differ at pixel (0,0), so one pixel is enough to tell which preset is
        // being shown.
        assertEquals(32, colours.size());

        // Position 5 is stored, presets are turned on, photos are turned off, and the picker
        // finishes.
        grid.performItemClick(null, 5, 5);
        assertEquals(5, Prefs.getInt("pref_bg_selected_position", app));
        assertTrue(Prefs.getBoolean("pref_bg_enabled", app));
        assertFalse(Prefs.getBoolean("pref_bg_photo_enabled", app));
        assertTrue(picker.isFinishing());

        SetBlurBackgroundActivity blur = Robolectric.buildActivity(SetBlurBackgroundActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        assertEquals(Constants.backgroundBitmaps.get(5).getPixel(0, 0), shown(blur).getPixel(0, 0));
        slideBlurTo(blur, 12);
        // Radius 12 shows a new bitmap. Radius 0 shows the unblurred background object itself
        // again.
        assertNotSame(blur.background, shown(blur));
        slideBlurTo(blur, 0);
        assertEquals(blur.background, shown(blur));
        slideBlurTo(blur, 12);
        // Save stores the last radius, 12, and closes the screen.
        blur.findViewById(R.id.btn_save_blur).performClick();
        assertEquals(12, Prefs.getInt("prf_set_blur_radious", app));
        assertTrue(blur.isFinishing());
    }

    @Test
    public void ownPhotoIsStoredAndTheBlurScreenShowsIt() throws Exception {
        // Left half black, right half white: a blur greys the middle.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Fills white, then clips to x 0 to 100 before drawing black, so only the left half turns
        // black.
        photo.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.BLACK);
        File file = files.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set first so the test can show that choosing a photo clears it.
        Prefs.setBoolean("pref_bg_enabled", true, app);

        SetThemeActivity theme = Robolectric.buildActivity(SetThemeActivity.class).setup().get();
        SetMyPhotoActivity myPhoto = Robolectric.buildActivity(SetMyPhotoActivity.class,
                tapAndGetStarted(theme, R.id.btn_setphoto_theme)).setup().get();
        Intent pick = tapAndGetStarted(myPhoto, R.id.btn_choose_photo);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(myPhoto).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Uri.fromFile(file).toString(), Prefs.getString("pref_bg_photo_uri", app));
        assertTrue(Prefs.getBoolean("pref_bg_photo_enabled", app));
        assertFalse(Prefs.getBoolean("pref_bg_enabled", app));

        SetBlurBackgroundActivity blur = Robolectric.buildActivity(SetBlurBackgroundActivity.class,
                shadowOf(myPhoto).getNextStartedActivity()).setup().get();
        // Before any blur the photo is shown at full width, and x 98, just left of the edge, is
        // still black.
        assertEquals(200, shown(blur).getWidth());
        assertEquals(Color.BLACK, shown(blur).getPixel(98, 50));
        // After radius 10 the size stays 200 × 100. At x 98, two pixels from the edge, the red
        // value lies between 40 and 215, that is grey. x 2, far from the edge, stays black, and x
        // 100, the first white column, is no longer white.
        slideBlurTo(blur, 10);
        Bitmap blurred = shown(blur);
        assertEquals(200, blurred.getWidth());
        assertEquals(100, blurred.getHeight());
        int grey = Color.red(blurred.getPixel(98, 50));
        assertTrue("blurred edge: " + grey, grey > 40 && grey < 215);
        assertEquals(Color.BLACK, blurred.getPixel(2, 50));
        assertNotEquals(Color.WHITE, blurred.getPixel(100, 50));
    }
}
