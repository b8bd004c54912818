// Stand-in for a Firebase measurement scheduled task (no registry serves it).
package measurement;

public interface ScheduledTask {
    void cancel();
}
