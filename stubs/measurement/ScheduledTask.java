// Stand-in for Firebase measurement's scheduled task (not in the build).
package measurement;

public interface ScheduledTask {
    void cancel();
}
