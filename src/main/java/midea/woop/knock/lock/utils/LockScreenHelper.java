package midea.woop.knock.lock.utils;

import android.app.KeyguardManager;
import android.content.Context;

import rx.subjects.PublishSubject;

public class LockScreenHelper {

    private static LockScreenHelper instance;
    private final Context context;
    /**
     * Emits true when the overlay permission has been granted.
     */
    private final PublishSubject<Boolean> subject = PublishSubject.create();

    private LockScreenHelper(Context context) {
        // Keeps only the application context, so no activity is held.
        this.context = context.getApplicationContext();
    }

    public static synchronized LockScreenHelper getInstance(Context context) {
        // A new application (as in a new process) gets a new instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LockScreenHelper(context);
        }
        return instance;
    }

    public boolean isKeyguardSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

    /**
     * PublishSubject passes on only later emissions. A subscriber added after the grant misses it,
     * and a replaced instance takes its subscribers with it.
     */
    public PublishSubject<Boolean> getSubject() {
        return subject;
    }
}
