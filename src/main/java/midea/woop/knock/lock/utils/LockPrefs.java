package midea.woop.knock.lock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store of the lock on/off flag; init must run before the other calls.
 */
public class LockPrefs {

    /**
     * Null until init runs. Any get or set before that throws NullPointerException.
     */
    private static SharedPreferences store;

    public static void init(Context context) {
        store = context.getApplicationContext().getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return store.getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }
}
