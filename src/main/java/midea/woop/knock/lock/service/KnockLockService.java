/*
 * Runs as a sticky background service that watches for the screen turning off. On each screen-off,
 * ScreenOffReceiver stops the overlay service and opens LockscreenActivity when no call is in
 * progress. Every start command registers that receiver once, takes a new KeyguardLock, and
 * disables the system keyguard when LockScreenHelper reports it is not secure, or re-enables it
 * when it is. Destruction unregisters the receiver and re-enables the keyguard. ScreenOffReceiver
 * reads the context field, which onCreate sets.
 */
package midea.woop.knock.lock.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import midea.woop.knock.lock.activity.LockscreenActivity;
import midea.woop.knock.lock.utils.LockScreenHelper;

public class KnockLockService extends Service {
    private final String tag = "KnockLockService";
    private int startId = 0;
    /**
     * This field has package visibility so ScreenOffReceiver can build intents from it. It stays
     * null until onCreate runs.
     */
    Context context = null;
    /**
     * The receiver is created once with the service, so the same instance is both registered and
     * unregistered.
     */
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
    /**
     * This flag stops a second registration when onStartCommand runs again.
     */
    private boolean receiverRegistered = false;
    private KeyguardManager keyguardManager = null;
    private KeyguardManager.KeyguardLock keyguardLock = null;


    /**
     * Show lockscreen.
     */
    final void startLockscreen() {
        Intent lockscreenIntent = new Intent(context, LockscreenActivity.class);
        // NEW_TASK is needed because the activity is started from a Service context. Together with
        // CLEAR_TASK, it clears any existing task for the activity before the new one starts.
        lockscreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lockscreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        lockscreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(lockscreenIntent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the keyguard is restored, so no further screen-off event
        // can launch the lockscreen during teardown.
        setScreenOffReceiver(false);
        setKeyguardLocked(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        setScreenOffReceiver(true);
        refreshKeyguard();
        // START_STICKY has the system recreate the service after it is killed. onStartCommand then
        // runs again, which re-registers the receiver and refreshes the keyguard state.
        return Service.START_STICKY;
    }


    /**
     * Initialise keyguard lock
     */
    private void initKeyguard() {
        if (keyguardManager != null) {
            keyguardManager = null;
        }
        // Each call replaces the manager and creates a new KeyguardLock, dropping the earlier
        // references. The lock's tag is the inherited KEYGUARD_SERVICE string.
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager != null) {
            if (keyguardLock != null) {
                keyguardLock = null;
            }
            keyguardLock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        }
    }

    /**
     * Set/Remove screen off receiver.
     */
    private void setScreenOffReceiver(boolean status) {
        if (status) {
            if (receiverRegistered) {
                return;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenOffReceiver, filter);
            receiverRegistered = true;
        } else if (screenOffReceiver != null) {
            this.unregisterReceiver(screenOffReceiver);
        }
    }

    private void refreshKeyguard() {
        initKeyguard();
        // A secure keyguard (PIN, pattern or password) is re-enabled. Only a non-secure one is
        // disabled.
        if (!LockScreenHelper.getInstance(context).isKeyguardSecure()) {
            setKeyguardLocked(false);
        } else {
            setKeyguardLocked(true);
        }

    }


    /**
     * Set keyguard lock status.
     */
    private void setKeyguardLocked(boolean status) {
        // true re-enables through the held lock and false disables it. Both paths depend on
        // initKeyguard having run first to create keyguardLock.
        if (status) {
            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
            }
        } else {
            if (keyguardManager != null) {
                keyguardLock.disableKeyguard();
            }
        }
    }
}
