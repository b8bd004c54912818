// Stand-in for Firebase Remote Config's realtime updater (no registry serves it).
package app.remoteconfig;

import java.util.concurrent.ScheduledExecutorService;

public class RealtimeUpdater {
    public RealtimeUpdater metadata;
    public Object clock;
    public Object installations;
    public ScheduledExecutorService executor;

    public boolean canConnect() {
        return false;
    }

    public BackoffInfo getBackoff() {
        return null;
    }

    public void retryLater() {
    }
}
