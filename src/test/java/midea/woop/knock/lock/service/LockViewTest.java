/*
 * Robolectric tests of the lock overlay. They cover KnockLockService reacting to screen-off and to
 * phone calls, LockscreenActivity starting KnockLockViewService, and the view service's pager. The
 * pager unlocks by an upward swipe, a knock code or a backup PIN, and waits for the overlay
 * permission through PermissionActivity. The @Before hook turns the lock on, grants
 * READ_PHONE_STATE and allows overlays, so each test starts from an enabled lock and changes only
 * what it checks. An unlock shows up as the pager leaving its window and the service stopping
 * itself.
 */
package midea.woop.knock.lock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import midea.woop.knock.lock.MitUtils.encryptedimages.ThemeBitmapProvider;
import midea.woop.knock.lock.activity.LockscreenActivity;
import midea.woop.knock.lock.activity.PermissionActivity;
import midea.woop.knock.lock.utils.LockPrefs;
import midea.woop.knock.lock.utils.Prefs;

@RunWith(RobolectricTestRunner.class)
public class LockViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void lockIsOn() {
        LockPrefs.init(app);
        LockPrefs.setBoolean("ISLOCK", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Runs the tasks queued on the main looper, so posted view and service work is done before the
     * assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the service with start id 1, and getStopSelfId reports that id after an unlock.
     */
    private static ServiceController<KnockLockViewService> lockView(Intent intent) {
        ServiceController<KnockLockViewService> controller =
                Robolectric.buildService(KnockLockViewService.class, intent).create().startCommand(0, 1);
        idle();
        return controller;
    }

    /**
     * Presses at 90% of the height, moves up 8% every 20 ms over ten steps to 0.9 − 0.8 = 10%, and
     * releases at 220 ms, giving a long, steady swipe.
     */
    private static void dragUp(View view) {
        View root = view.getRootView();
        float x = root.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, root.getHeight() * 0.9f, 0));
        for (int step = 1; step <= 10; step++) {
            float y = root.getHeight() * (0.9f - 0.08f * step);
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, root.getHeight() * 0.1f, 0));
        idle();
    }

    @Test
    public void screenOffShowsTheLockViewAndSlidingUpUnlocks() {
        // Preset 3 is enabled, so the background is compared with ThemeBitmapProvider's preset 3.
        Prefs.setBoolean("pref_bg_enabled", true, app);
        Prefs.setInt("pref_bg_selected_position", 3, app);
        Robolectric.buildService(KnockLockService.class).create().startCommand(0, 1);
        // KnockLockService receives the screen-off broadcast and starts LockscreenActivity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent toLockscreen = shadowOf(app).getNextStartedActivity();
        assertEquals(LockscreenActivity.class.getName(), toLockscreen.getComponent().getClassName());
        // create alone is enough for the activity to start the view service.
        Robolectric.buildActivity(LockscreenActivity.class, toLockscreen).create();
        Intent toLockView = shadowOf(app).getNextStartedService();
        assertEquals(KnockLockViewService.class.getName(), toLockView.getComponent().getClassName());

        KnockLockViewService service = lockView(toLockView).get();
        assertTrue(service.pager.isAttachedToWindow());
        assertEquals(new SimpleDateFormat("mm").format(new Date()), service.minuteText.getText().toString());
        assertEquals(new SimpleDateFormat("EE").format(new Date()), service.dayText.getText().toString());
        int expected = new ThemeBitmapProvider(app).getBackground(3).getPixel(0, 0);
        assertEquals(expected, ((BitmapDrawable) service.backgroundView.getBackground()).getBitmap().getPixel(0, 0));
        // With no PIN set, page 1 is the empty nullView.
        assertSame(service.nullView, service.pagerAdapter.getView(1));

        dragUp(service.pager);
        assertFalse(service.pager.isAttachedToWindow());
        assertEquals(1, shadowOf(service).getStopSelfId());
    }

    /**
     * Sends down, a midpoint move at half the time, the final move and up. Only millis sets the
     * speed, so the same 15% of the height is slow over 1500 ms and a flick over 60 ms.
     */
    private static void drag(View root, float fromY, float toY, long millis) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + millis / 2, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_MOVE, 100, toY, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    @Test
    public void aSlowShortDragStaysLockedAQuickFlickUnlocks() {
        KnockLockViewService service = lockView(new Intent()).get();
        View root = service.pager.getRootView();
        drag(root, root.getHeight() * 0.6f, root.getHeight() * 0.45f, 1500);
        assertEquals(0, service.pager.getCurrentItem());
        assertTrue(service.pager.isAttachedToWindow());

        drag(root, root.getHeight() * 0.6f, root.getHeight() * 0.45f, 60);
        assertFalse(service.pager.isAttachedToWindow());
    }

    @Test
    public void knockCodeAndBackupPinUnlock() {
        // With a PIN set, page 1 becomes the passcode view, and a swipe moves to it instead of
        // unlocking.
        Prefs.setBoolean("prf_set_pin", true, app);
        Prefs.setString("pref_confirmpassword", "ABCD", app);
        Prefs.setString("pref_backup_pin", "1234", app);
        ServiceController<KnockLockViewService> controller = lockView(new Intent());
        KnockLockViewService service = controller.get();
        assertSame(service.passcodeView, service.pagerAdapter.getView(1));
        dragUp(service.pager);
        assertEquals(1, service.pager.getCurrentItem());
        assertTrue(service.pager.isAttachedToWindow());

        // A single tap shows no message yet. After four wrong taps the message appears and the
        // service keeps running. The next four taps form a fresh code, and the right one stops the
        // service.
        service.btnOne.performClick();
        assertEquals("", service.messageText.getText().toString());
        service.btnTwo.performClick();
        service.btnFour.performClick();
        service.btnThree.performClick();
        assertEquals("Incorrect Password", service.messageText.getText().toString());
        assertFalse(shadowOf(service).isStoppedBySelf());
        service.btnOne.performClick();
        service.btnTwo.performClick();
        service.btnThree.performClick();
        service.btnFour.performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service removes the view from the window.
        controller.destroy();
        assertFalse(service.pager.isAttachedToWindow());

        // A new service instance is started to test the forgotten-code path.
        service = lockView(new Intent()).get();
        service.forgotText.performClick();
        assertEquals(View.GONE, service.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, service.forgotLayout.getVisibility());
        service.backupPinInput.setText("4321");
        service.unlockButton.performClick();
        assertEquals("Incorrect Backup Pin", service.messageText.getText().toString());
        assertFalse(shadowOf(service).isStoppedBySelf());
        service.backupPinInput.setText("1234");
        service.unlockButton.performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void lockViewWaitsForTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        List<Throwable> errors = new ArrayList<>();
        // Uncaught exceptions are collected here so the test can assert at the end that none
        // happened.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> errors.add(e));
        // A second start, with id 2, while overlays are still not allowed.
        KnockLockViewService service = lockView(new Intent()).startCommand(0, 2).get();
        idle();
        assertFalse(service.pager.isAttachedToWindow());
        // The first activity started is skipped; the second one is the PermissionActivity.
        shadowOf(app).getNextStartedActivity();
        Intent toPermission = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), toPermission.getComponent().getClassName());

        PermissionActivity refused = Robolectric.buildActivity(PermissionActivity.class, toPermission).create().get();
        Intent ask = shadowOf(refused).getNextStartedActivityForResult().intent;
        // A cancelled result finishes the activity and leaves the view unattached.
        shadowOf(refused).receiveResult(ask, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(refused.isFinishing());
        assertFalse(service.pager.isAttachedToWindow());

        // A second PermissionActivity is built from the same intent. This time overlays are
        // allowed before RESULT_OK arrives, so the view gets attached.
        PermissionActivity granted = Robolectric.buildActivity(PermissionActivity.class, toPermission).create().get();
        ask = shadowOf(granted).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(granted).receiveResult(ask, Activity.RESULT_OK, null);
        idle();
        assertTrue(service.pager.isAttachedToWindow());
        assertEquals(List.of(), errors);
    }

    @Test
    public void aCallPausesTheLockAndItComesBackOnce() {
        Robolectric.buildActivity(LockscreenActivity.class).create();
        assertEquals(KnockLockViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);

        // Ringing sends a "com.lock.call" broadcast as the first broadcast, then stops the view
        // service and the lock service, in that order.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals("com.lock.call", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(KnockLockViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(KnockLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Idle restarts KnockLockService once; a second idle state starts nothing.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(KnockLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
