/*
 * Starts and stops the lock's services through one instance per application context. startLock
 * starts KnockLockService only. stopLock stops KnockLockViewService first and then
 * KnockLockService. Stopping a service that is not running just returns false.
 */
package midea.woop.knock.lock.utils;

import android.content.Context;
import android.content.Intent;

import midea.woop.knock.lock.service.KnockLockService;
import midea.woop.knock.lock.service.KnockLockViewService;

public class LockServiceController {

    private static LockServiceController instance;
    private final Context context;

    private LockServiceController(Context context) {
        // The application context is kept instead of the caller's, so the shared instance does not
        // hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized LockServiceController getInstance(Context context) {
        // A new application (as in a new process) gets a new instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LockServiceController(context);
        }
        return instance;
    }

    public void startLock() {
        // Starting a service that is already running only delivers it another start intent.
        context.startService(new Intent(context, KnockLockService.class));
    }

    public void stopLock() {
        context.stopService(new Intent(context, KnockLockViewService.class));
        context.stopService(new Intent(context, KnockLockService.class));
    }
}
