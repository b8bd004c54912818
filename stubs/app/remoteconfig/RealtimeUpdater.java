// Stand-in for Firebase Remote Config's realtime updater (not in the build); it never connects.
package app.remoteconfig;

import java.util.concurrent.ScheduledExecutorService;

public class RealtimeUpdater {
    public Metadata metadata;
    public Object clock;
    public Object installations;
    public ScheduledExecutorService executor;
    public boolean canConnect() { return false; }
    public void retryLater() {}

    public static class Metadata {
        public BackoffInfo getBackoff() { return new BackoffInfo(); }
    }
}
