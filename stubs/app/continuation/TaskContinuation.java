// Stand-in for Firebase Remote Config's realtime connection continuation (no registry serves it).
package app.continuation;

import app.remoteconfig.RealtimeUpdater;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class TaskContinuation implements Continuation {
    public TaskContinuation(RealtimeUpdater updater, Task idTask, Task tokenTask, int kind) {
    }

    @Override
    public Object then(Task task) {
        return null;
    }
}
