// Stand-in for WorkManager 2.7's Trackers singleton (the served 2.9.1 has no getInstance).
package app.trackers;

import android.content.Context;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class TrackerRegistry {
    public Object stateTracker;

    public static TrackerRegistry getInstance(Context context, TaskExecutor taskExecutor) {
        // A new empty registry on every call, where WorkManager returns one shared instance.
        return new TrackerRegistry();
    }
}
