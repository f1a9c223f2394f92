/*
 * Keeps the private SharedPreferences file "knock_lock_prefs" behind static typed getters and
 * setters. Each call looks the file up again through the application context, so any Context can
 * be passed. Setters use apply: the disk write happens in the background, but later reads in the
 * process see the new value at once. Keys that were never written read as false, 0 or null.
 */
package midea.woop.knock.lock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's main settings store: what the set* methods write, the get* methods read back.
 */
public class Prefs {

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("knock_lock_prefs", Context.MODE_PRIVATE);
    }

    public static void setBoolean(String key, boolean value, Context context) {
        store(context).edit().putBoolean(key, value).apply();
    }

    public static void setInt(String key, int value, Context context) {
        store(context).edit().putInt(key, value).apply();
    }

    public static void setString(String key, String value, Context context) {
        store(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context) {
        return store(context).getBoolean(key, false);
    }

    public static int getInt(String key, Context context) {
        return store(context).getInt(key, 0);
    }

    public static String getString(String key, Context context) {
        return store(context).getString(key, null);
    }
}
