/*
 * Keeps one instance, built when the class loads, whose SharedPreferences file "prefs_manager" is
 * set by init. Every getter and putter goes through that field, so init must run before any of
 * them or they throw NullPointerException.
 */
package midea.woop.knock.lock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store of the update dialog's reminder state, set up once by the application.
 */
public class PrefsManager {

    private static final PrefsManager instance = new PrefsManager();
    private SharedPreferences store;

    public static PrefsManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Unlike Prefs, this uses the context it is given as it is.
        store = context.getSharedPreferences("prefs_manager", Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(String key) {
        return store.getBoolean(key, false);
    }

    /**
     * defaultValue comes back only when the key has never been written.
     */
    public long getLongOrDefault(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        store.edit().putLong(key, value).apply();
    }
}
