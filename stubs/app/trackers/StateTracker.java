// Stand-in for WorkManager 2.7's ConstraintTracker (the served 2.9.1 has another shape).
package app.trackers;

public class StateTracker {
    /**
     * Does nothing; WorkManager's tracker stops tracking once no listener remains.
     */
    public void removeListener(Object listener) {
    }
}
