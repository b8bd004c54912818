/*
 * A lazily created single holder for the current DisplayOptions. settings stays null until
 * something assigns it, and DEFAULT offers an all-zero, all-false set.
 */
package app.service.internal;

public final class SettingsStore {

    public static final DisplayOptions DEFAULT = new DisplayOptions(0, false, false, 0, 0);
    public static SettingsStore instance;
    public DisplayOptions settings;

    /** Singleton instance. */
    public static synchronized SettingsStore getInstance() {
        // Because getInstance is synchronized, two threads making the first call cannot each
        // create an instance.
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }
}
