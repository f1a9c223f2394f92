/*
 * Robolectric tests of the setup screens. They cover the Start button's permission and overlay
 * handling on MainActivity, the lock switch in SettingActivity, the passcode, confirm and
 * backup-PIN chain, and the device-lock and theme buttons. Each next screen is built from the
 * intent the previous one started, read through shadowOf, so a flow is followed screen by screen
 * without a real activity stack. The results are checked in Prefs and LockPrefs, whose values
 * carry over between the activities of one test.
 */
package midea.woop.knock.lock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import midea.woop.knock.lock.R;
import midea.woop.knock.lock.service.KnockLockService;
import midea.woop.knock.lock.service.KnockLockViewService;
import midea.woop.knock.lock.utils.LockPrefs;
import midea.woop.knock.lock.utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Used both for reading Prefs and for the shadow's queues of started services, stopped
     * services and permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs setup, so the views exist when the test clicks them. Passing the intent the previous
     * screen started carries over its extras.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicks the ids in the given order; for example, four digit ids enter a four-tap code.
     */
    private static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void startAsksThePermissionsThenOpensSettingsAndTheOverlayScreen() {
        // With overlays not allowed, Start also opens the overlay permission screen.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main, R.id.btn_start_main);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Code 200 has to match the code passed back to onRequestPermissionsResult below.
        assertEquals(200, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        // Cleared so that the following checks see only what the permission callbacks start.
        shadowOf(main).clearNextStartedActivities();

        // With one of the two permissions denied, nothing is started.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        main.onRequestPermissionsResult(200, request.requestedPermissions, denied);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Granted in the shadow application as well as in the results array, so any permission
        // check the activity makes agrees with the results.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        main.onRequestPermissionsResult(200, request.requestedPermissions, granted);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Already granted, with the overlay allowed: Start goes straight to Settings.
        ShadowSettings.setCanDrawOverlays(true);
        // With both permissions granted and overlays allowed, Start opens only SettingActivity,
        // and the null check below confirms no second screen.
        tap(main, R.id.btn_start_main);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lockSwitchStartsAndStopsTheLockServices() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        SwitchCompat lockSwitch = settings.findViewById(R.id.switch_lock_settings);
        TextView message = settings.findViewById(R.id.txt_servie_msg_settings);
        assertFalse(lockSwitch.isChecked());

        // Turning the switch on starts KnockLockService, sets ISLOCK and stores lock_status "on".
        lockSwitch.setChecked(true);
        assertEquals(KnockLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(LockPrefs.getBoolean("ISLOCK"));
        assertEquals("on", Prefs.getString("lock_status", app));
        assertEquals("Enable Lock Screen", message.getText().toString());
        // A newly opened SettingActivity reads the stored state, so its switch starts out checked.
        assertTrue(((SwitchCompat) open(SettingActivity.class, new Intent()).findViewById(R.id.switch_lock_settings)).isChecked());

        lockSwitch.setChecked(false);
        // Turning the switch off stops the view service before the lock service; the order of the
        // two checks depends on that.
        assertEquals(KnockLockViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(KnockLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(LockPrefs.getBoolean("ISLOCK"));
        assertEquals("off", Prefs.getString("lock_status", app));
        assertEquals("Disable Lock Screen", message.getText().toString());
    }

    @Test
    public void passcodeThenConfirmThenBackupPinAreStored() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        tap(settings, R.id.btn_setpasscode_settings);
        PasscodeActivity passcode = open(PasscodeActivity.class, shadowOf(settings).getNextStartedActivity());
        // After the fourth tap the passcode screen opens the confirm screen on its own.
        tap(passcode, R.id.btn_one_passcode, R.id.btn_two_passcode, R.id.btn_three_passcode, R.id.btn_four_passcode);
        Intent toConfirm = shadowOf(passcode).getNextStartedActivity();
        assertEquals(PasswordConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());

        PasswordConfirmActivity confirm = open(PasswordConfirmActivity.class, toConfirm);
        // Entering the code in reverse order gives a mismatch: a message, no navigation and
        // nothing stored.
        tap(confirm, R.id.btn_four_passcode, R.id.btn_three_passcode, R.id.btn_two_passcode, R.id.btn_one_passcode);
        assertEquals("Passcode does not match, try again", ((TextView) confirm.findViewById(R.id.txt_msg_passcode)).getText());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertNull(Prefs.getString("pref_confirmpassword", app));
        tap(confirm, R.id.btn_one_passcode, R.id.btn_two_passcode, R.id.btn_three_passcode, R.id.btn_four_passcode);
        // The matching taps 1-2-3-4 are stored as the string "ABCD", not as digits.
        assertEquals("ABCD", Prefs.getString("pref_confirmpassword", app));

        BackupPinActivity backup = open(BackupPinActivity.class, shadowOf(confirm).getNextStartedActivity());
        TextView pin = backup.findViewById(R.id.edt_backuppin);
        // A three-digit PIN is rejected: nothing is stored and the screen stays open.
        pin.setText("123");
        tap(backup, R.id.btn_done_backuppin);
        assertNull(Prefs.getString("pref_backup_pin", app));
        assertFalse(backup.isFinishing());
        // A four-digit PIN is stored and sets prf_set_pin. The screen then returns to
        // SettingActivity with CLEAR_TOP and finishes.
        pin.setText("1234");
        tap(backup, R.id.btn_done_backuppin);
        assertEquals("1234", Prefs.getString("pref_backup_pin", app));
        assertTrue(Prefs.getBoolean("prf_set_pin", app));
        Intent back = shadowOf(backup).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(backup.isFinishing());
    }

    @Test
    public void systemLockButtonOpensTheDeviceLockSettings() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        tap(settings, R.id.btn_disablelock_settings);
        assertEquals("android.app.action.SET_NEW_PASSWORD", shadowOf(settings).getNextStartedActivity().getAction());
        tap(settings, R.id.btn_settheme_settings);
        assertEquals(SetThemeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
