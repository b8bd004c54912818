// Stand-in for Firebase Remote Config's realtime-connection continuation (not in the build); it connects nowhere.
package app.continuation;

import app.remoteconfig.RealtimeUpdater;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TaskContinuation implements Continuation<Object, Task<Object>> {
    public TaskContinuation(RealtimeUpdater updater, Task<?> idTask, Task<?> tokenTask, int kind) {}
    @Override public Task<Object> then(Task<Object> task) { return Tasks.forResult(null); }
}
