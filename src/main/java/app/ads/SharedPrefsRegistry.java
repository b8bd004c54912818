package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.parcel.FlagsConfig;

import com.google.android.gms.internal.ads.h8_2;
import com.google.android.gms.internal.ads.o8_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

/**
 * Listens to changes of the shared preferences whose names are listed in the P9 flag.
 */
public final class SharedPrefsRegistry {

    public final Context context;

    /**
     * Guarded by this. It holds at most one listener per preferences name, so repeated
     * registration never attaches a second listener to the same file.
     */
    public final HashMap<String, PrefsChangeListener> listenersByName = new HashMap<>();

    public final ArrayList<PrefsCallback> callbacks = new ArrayList<>();

    public SharedPrefsRegistry(Context context) {
        this.context = context;
    }

    /**
     * Registers a change listener on every named shared preferences file that has none yet and
     * records a callback for the parsed names. Does nothing unless the K9 flag is enabled.
     */
    public final void registerListeners() {
        h8_2 enabledFlag = o8_2.K9;
        FlagsConfig flagsConfig = FlagsConfig.instance;
        if (!(Boolean) flagsConfig.flags.get(enabledFlag)) {
            return;
        }

        String sharedPrefsNamesStr = (String) flagsConfig.flags.get(o8_2.P9);
        // The map's keys are the preferences file names to watch. Its values are passed to the
        // callback as they are.
        HashMap sharedPrefsFlagNamesByName = ScreenStateHolder.parseFlagMap(
                sharedPrefsNamesStr);

        for (String sharedPrefsName : (Set<String>) sharedPrefsFlagNamesByName.keySet()) {
            // The containment check and the put happen under one lock, so two concurrent calls
            // cannot both register a listener for the same name.
            synchronized (SharedPrefsRegistry.this) {
                if (listenersByName.containsKey(sharedPrefsName)) {
                    continue;
                }

                SharedPreferences sharedPrefs;
                // This reserved name selects the default preferences file rather than a file
                // literally called "__default__".
                if (Objects.equals(sharedPrefsName, "__default__")) {
                    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                } else {
                    sharedPrefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
                }
                PrefsChangeListener listener = new PrefsChangeListener(this, sharedPrefsName);
                // The listener is recorded and registered in the same locked step, so the map
                // always mirrors what is registered.
                listenersByName.put(sharedPrefsName, listener);
                sharedPrefs.registerOnSharedPreferenceChangeListener(listener);
            }
        }

        // A callback is appended on every enabled call, even when no new listener was added or the
        // parsed map is empty.
        final PrefsCallback callback = new PrefsCallback(sharedPrefsFlagNamesByName);
        synchronized (this) {
            callbacks.add(callback);
        }
    }
}
