// Stand-in for Firebase Remote Config (not in the build); it fetches nothing, so the app keeps its defaults.
package app.remote;

import java.util.concurrent.Executor;

public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    public final Executor executor = Runnable::run;

    public static RemoteConfig getInstance() { return INSTANCE; }
    public void fetchConfig() {}
    public void activateConfig() {}
    /**
     * Always false; Firebase checks active and default values.
     */
    public boolean getBoolean(String key) { return false; }
}
