/*
 * Keeps one shared instance that writes the is_enable flag into the app's single preferences file.
 */
package state;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PreferenceHelper;

/** Holds whether the user turned the control center on (`is_enable`), read at boot and on the main screen. */
public final class EnabledState {
    private static EnabledState instance;

    /**
     * Typed Object, so it is cast back to SharedPreferences before use.
     */
    public final Object preferences;

    /**
     * Built only once, from the first caller's context; PreferenceHelper opens the file through
     * the application context.
     */
    private EnabledState(Context context) {
        preferences = new PreferenceHelper(context).getPreferences();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized EnabledState get(Context context) {
        if (instance == null) {
            instance = new EnabledState(context);
        }
        return instance;
    }

    /**
     * The write uses apply, so it is queued and the caller does not wait for the disk.
     */
    public void updateServiceState(boolean enabled) {
        ((SharedPreferences) preferences).edit().putBoolean("is_enable", enabled).apply();
    }
}
