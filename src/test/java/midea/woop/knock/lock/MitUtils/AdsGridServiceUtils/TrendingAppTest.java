/*
 * Runs TrendingAppActivity under Robolectric against a local AdService that serves two ad places,
 * and checks the online and offline paths. The online test waits for the grid, expects it to hold
 * the two ads of place "7" rather than place "1"'s single ad, and follows taps on an item, the
 * privacy button and the back button. The offline test removes the active network, so the
 * no-internet layout shows instead of the grid.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import static midea.woop.knock.lock.TestSupport.place;
import static midea.woop.knock.lock.TestSupport.startService;
import static midea.woop.knock.lock.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import midea.woop.knock.lock.R;
import standin.AdService;

@RunWith(RobolectricTestRunner.class)
public class TrendingAppTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void showsPlaceSevenAppsAndOpensTheTappedOne() throws Exception {
        // Place "1" has one ad and place "7" has two, so the grid's count of 2 shows which place
        // was chosen.
        AdService service = startService(data.getRoot().toPath(),
                "{\"places\":[" + place("1", "Alpha") + "," + place("7", "Hot", "Hotter") + "]}", 2);
        try {
            TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
            GridView grid = activity.findViewById(R.id.ads_gridview);
            // The grid turns visible only after the ad reply has been delivered.
            waitFor(() -> grid.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
            assertEquals(2, grid.getAdapter().getCount());
            // Position 1 is the second ad of place "7".
            assertEquals("Hotter", ((AdsItem) grid.getAdapter().getItem(1)).getName());

            // A tap on item 1 has to start a store intent for that ad's package, with the app's
            // own package as the referrer.
            grid.performItemClick(null, 1, 1);
            assertEquals("market://details?id=com.example.hotter&&referrer=midea.woop.knock.lock",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            activity.findViewById(R.id.privacy).performClick();
            // The privacy button opens the store page of the app itself.
            assertEquals("market://details?id=midea.woop.knock.lock", shadowOf(activity).getNextStartedActivity().getDataString());
            activity.findViewById(R.id.btn_Adsback).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            // Stopping in finally frees port 18085 for the next test even when an assertion fails.
            service.stop();
        }
    }

    @Test
    public void offlineShowsTheNoInternetLayout() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline before it requests
        // anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ads_gridview).getVisibility());
    }
}
