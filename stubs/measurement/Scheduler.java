// Stand-in for Firebase measurement's worker scheduler (not in the build).
package measurement;

public class Scheduler {
    public void post(Runnable task) {}
}
