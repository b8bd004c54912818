// Stand-in for Firebase measurement's queued task (not in the build).
package measurement;

public class QueuedTask {
    public QueuedTask(TaskQueue queue, Object payload, int kind) {}
}
