/*
 * Launches MainActivity the way the launcher does, against an AdService that serves the files
 * under stubs/service/data. It waits until adsService.adGroup1 has entries, or for about five
 * seconds at most, idling the main looper so replies get delivered. It then draws the decor view
 * into a bitmap, writes it as PNG, and walks the view tree for visible text, and does the same
 * walk for the latest dialog.
 */
package midea.woop.knock.lock.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AdService;

/**
 * The README's start: launches the app as the launcher does, with the stand-in service running,
 * saves target/home.png and prints the texts on the screen. Run only on demand (-Dtest=HomeScreenStart).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenStart {

    @Test
    public void start() throws Exception {
        AdService service = new AdService(18085, Paths.get("stubs/service/data"));
        service.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            // Up to 50 rounds of 100 ms, ending early once adGroup1 has entries. If it stays empty
            // the run goes on without failing.
            for (int i = 0; i < 50 && activity.adsService.adGroup1.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The extra half second lets replies and layout passes that follow the first group
            // land before the picture is taken.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the picture matches what is on
            // screen.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen (saved as target/home.png):");
            printTexts(root);
            // A dialog has its own window, so its texts are not in the activity's decor view and
            // are walked separately.
            if (ShadowDialog.getLatestDialog() != null) {
                System.out.println("Dialog:");
                printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            }
        } finally {
            service.stop();
        }
    }

    private static void printTexts(View view) {
        // Only TextViews that are shown and have text are printed. Groups are walked depth-first
        // in child order, so the output follows the layout's order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
