// Stand-in for Firebase measurement's task queue (not in the build).
package measurement;

import java.util.concurrent.atomic.AtomicReference;

public class TaskQueue {
    public void checkOnWorkerThread() {}
    public void checkInitialized() {}
    public void enqueue(QueuedTask task) {}
    public void fetch(AtomicReference<?> result) {}
}
