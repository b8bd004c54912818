// Stand-in for Firebase Remote Config's apply-settings task (not in the build); the stand-in has nothing to apply.
package tasks;

import app.remote.RemoteConfig;
import app.remote.RemoteConfigSettings;
import java.util.concurrent.Callable;

public final class RemoteTask implements Callable<Void> {
    public RemoteTask(RemoteConfig config, int kind, RemoteConfigSettings settings) {}
    @Override public Void call() { return null; }
}
