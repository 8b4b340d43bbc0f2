/*
 * Wraps the app-private SharedPreferences file named after the package and reads strings from it.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public final class PrefsManager {
    public final SharedPreferences prefs;

    public PrefsManager(Context context) {
        // MODE_PRIVATE limits the file to this app's user id.
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The stored string, or "" when there is none.
     */
    public String get(String key) {
        return this.prefs.getString(key, "");
    }
}
