/*
 * Opens one private SharedPreferences file from the application context and reads and writes it
 * through typed methods with fixed keys and defaults. Every write uses apply, which queues the
 * disk write, and later reads in the same process already see the new value.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings: one SharedPreferences file that every screen, service and receiver shares. */
public class PreferenceHelper {
    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        // The file name is the package name plus _preferences, e.g. a package a.b uses
        // a.b_preferences, the name PreferenceManager uses for its default preferences.
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * The default comes first and the key second, the reverse of SharedPreferences.getInt.
     */
    public int getInt(int defaultValue, String key) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setColorTemp(int value) {
        // The value is stored as given, with no range check.
        preferences.edit().putInt("KEY_COLOR_TEMP", value).apply();
    }

    /** Night-light schedule start, "HH:mm". */
    public String getStartTime() {
        return preferences.getString("data_from_eye_comfort", "22:00");
    }

    /** Night-light schedule end, "HH:mm". */
    public String getEndTime() {
        return preferences.getString("data_to_eye_comfort", "06:00");
    }

    /** Whether screen recordings take sound. */
    public boolean isAudioEnabled() {
        return preferences.getBoolean("audio_on_off", false);
    }

    /** Counts a return to the main screen that did not ask for a rating. */
    public void countBackHome() {
        // A missing counter starts from 1, so the first call stores 2 and the next stores 3.
        preferences.edit().putInt("count_back_home", preferences.getInt("count_back_home", 1) + 1).apply();
    }

    /** The user rated or the review flow ended: no more rate prompts. */
    public void markReviewHandled() {
        preferences.edit().putBoolean("is_rate", true).apply();
    }
}
