// Stand-in for the blur library's executor task (no registry serves it): runs the blur task.
package app.ads;

public class TaskRunnable implements Runnable {
    private final Runnable task;

    /** The kind number is the library's and is not read. */
    public TaskRunnable(Runnable task, int kind) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
