/*
 * Robolectric tests of the home screen of MainActivity, run against an AdService that each test
 * starts in its own temporary folder and seeds with a JSON reply of ad places. Each test launches
 * the activity through a launcher intent. It then blocks in waitFor, and sometimes settle, until
 * the background replies have arrived, and only after that does it check the ad grid, the update
 * dialog, the exit dialog and the pages the buttons start. PrefsManager values persist across the
 * launches inside one test, which is how the remind-later window is tested. The @After hook stops
 * whichever service the test started.
 */
package midea.woop.knock.lock.activity;

import static midea.woop.knock.lock.TestSupport.place;
import static midea.woop.knock.lock.TestSupport.settle;
import static midea.woop.knock.lock.TestSupport.startService;
import static midea.woop.knock.lock.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import midea.woop.knock.lock.R;
import midea.woop.knock.lock.utils.PrefsManager;
import standin.AdService;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Gives every test a fresh root directory, which is handed to startService.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Stays null in tests that start no service, such as the share test, which is why stopService
     * checks it.
     */
    private AdService service;

    @After
    public void stopService() {
        if (service != null) {
            service.stop();
        }
    }

    /**
     * Each call builds a new MainActivity and runs setup, so it is created, started and resumed.
     * Calling it twice therefore counts as two launches in the service's hit counts.
     */
    private MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * Renders every adapter row with no view to recycle and appends each app name followed by ';'.
     * Items Alpha and Beta give "Alpha;Beta;", and an empty adapter gives "".
     */
    private static String gridNames(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            names.append(((TextView) item.findViewById(R.id.txt_grid_appname)).getText()).append(';');
        }
        return names.toString();
    }

    /**
     * A last startService argument of 3 produces the update dialog here, while 2 produces none in
     * the test further down.
     */
    @Test
    public void homeShowsPlaceOneAppsAndTheUpdateDialogUntilRemindedLater() throws Exception {
        service = startService(data.getRoot().toPath(), "{\"places\":[" + place("1", "Alpha", "Beta") + "]}", 3);
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.ads_gridview);
        // The grid and the dialog come from separate asynchronous replies, so the test waits for
        // both before asserting on either.
        waitFor(() -> grid.getVisibility() == View.VISIBLE && ShadowDialog.getLatestDialog() != null);
        assertEquals("Alpha;Beta;", gridNames(grid));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_adstext).getVisibility());

        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted, so the dismissal has happened before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(update.isShowing());
        assertTrue(PrefsManager.getInstance().getBooleanValue("is_remind_me_later"));
        long remindedAt = PrefsManager.getInstance().getLongOrDefault("date_first_launch", 0);
        // Allows one minute between the click storing date_first_launch and this check.
        assertTrue(System.currentTimeMillis() - remindedAt < 60_000);

        // Relaunched within the week: the service still offers the update, but no dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        // The second launch must have asked for the version code before the assertion below;
        // otherwise a missing dialog would prove nothing.
        waitFor(() -> service.hits("check_version_code") == 2);
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // A week after the reminder the dialog is back.
        PrefsManager.getInstance().putLong("date_first_launch", remindedAt - 8L * 24 * 3600 * 1000);
        // The stored time is moved back 8 days, that is 8 × 24 × 3600 × 1000 = 691,200,000 ms,
        // which is past the week.
        launch();
        // Exactly one more dialog has to appear.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 1);
    }

    @Test
    public void updateButtonOpensTheStorePageAndStopsTheReminder() throws Exception {
        service = startService(data.getRoot().toPath(), "{\"places\":[]}", 3);
        MainActivity activity = launch();
        // The flag is set after launch, so the assertion below can only pass if the positive
        // button cleared it.
        PrefsManager.getInstance().putBoolean("is_remind_me_later", true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefsManager.getInstance().getBooleanValue("is_remind_me_later"));
        assertEquals("market://details?id=midea.woop.knock.lock",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void noUpdateDialogWhenTheAppIsTheLatestVersion() throws Exception {
        service = startService(data.getRoot().toPath(), "{\"places\":[]}", 2);
        launch();
        // Waits for the version request and lets its reply be handled, so a null latest dialog
        // means no dialog was ever built.
        waitFor(() -> service.hits("check_version_code") == 1);
        settle();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogShowsPlaceTwoAppsNoDismissesYesFinishes() throws Exception {
        service = startService(data.getRoot().toPath(),
                "{\"places\":[" + place("1", "Alpha") + "," + place("2", "Gamma", "Delta", "Epsilon") + "]}", 2);
        MainActivity activity = launch();
        // Place 2's three apps fill adGroup2, and adGroup2 is what the exit dialog's grid shows.
        waitFor(() -> activity.adsService.adGroup2.size() == 3);

        // Back does not finish the activity; it opens the exit dialog.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        GridView grid = exit.findViewById(R.id.ads_gridview);
        assertEquals("Gamma;Delta;Epsilon;", gridNames(grid));
        // Position 1 is Delta. The expected store link adds a referrer naming this app's package
        // after "&&".
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.delta&&referrer=midea.woop.knock.lock",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        // No closes the dialog and keeps the activity running. The exit button then opens a new
        // dialog, whose Yes finishes the activity.
        exit.findViewById(R.id.btn_no_backadsdialog).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_exit_main).performClick();
        exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_yes_backadsdialog).performClick();
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeGridItemOpensItsStorePage() throws Exception {
        service = startService(data.getRoot().toPath(), "{\"places\":[" + place("1", "Alpha", "Beta") + "]}", 2);
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.ads_gridview);
        // Only the adapter is needed here; position 1 is Beta.
        waitFor(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.beta&&referrer=midea.woop.knock.lock",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void shareRateMoreAppsAndPrivacyOpenTheirPages() {
        // No ad service is started, because none of these buttons depends on ad data. Each click's
        // intent is read and taken off the started-activity queue before the next click.
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_share_main).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out \"Knock Lock Screen\" - https://play.google.com/store/apps/details?id=midea.woop.knock.lock",
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.btn_rate_main).performClick();
        assertEquals("market://details?id=midea.woop.knock.lock", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_moreapps_main).performClick();
        assertEquals("market://search?q=pub:Knock%20Lock%20Team", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_privacy).performClick();
        assertEquals("https://example.com/privacy-policy", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.text_privacy).performClick();
        assertEquals("market://details?id=midea.woop.knock.lock", shadowOf(activity).getNextStartedActivity().getDataString());

        // Hot apps opens a local activity rather than a store page.
        activity.findViewById(R.id.btn_hotapps_main).performClick();
        assertEquals(midea.woop.knock.lock.MitUtils.AdsGridServiceUtils.TrendingAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadAppIsSentOnTheFirstLaunchOnly() throws Exception {
        service = startService(data.getRoot().toPath(), "{\"places\":[]}", 2);
        launch();
        launch();
        // Both launches send display_ads, but download_app is expected once in total.
        waitFor(() -> service.hits("display_ads") == 2);
        settle();
        assertEquals(1, service.hits("download_app"));
    }

    @Test
    public void unknownPlacesAreIgnoredAndABrokenReplyStopsTheParse() throws Exception {
        // This is a place 2 entry whose ad has no package field.
        String broken = "{\"id\":\"2\",\"ads\":[{\"name\":\"NoPackage\",\"icon\":\"x\"}]}";
        // Expected outcome: place 3 is ignored, places 4 and 1 are filled, and parsing stops at
        // the broken entry. Neither place 2 nor the later place 7 gets any ads.
        service = startService(data.getRoot().toPath(), "{\"places\":[" + place("3", "Other") + ","
                + place("4", "Four") + "," + place("1", "Alpha") + "," + broken + "," + place("7", "Late") + "]}", 2);
        MainActivity activity = launch();
        // Place 1 comes before the broken entry, so it is filled before parsing stops. settle then
        // gives any later handling time to run before the empty groups are checked.
        waitFor(() -> activity.adsService.adGroup1.size() == 1);
        settle();
        assertEquals("Four", activity.adsService.adGroup4.get(0).getName());
        assertTrue(activity.adsService.adGroup2.isEmpty());
        assertTrue(activity.adsService.adGroup7.isEmpty());
    }
}
