// Stand-in for a WorkManager 2.7 tracker-backed constraint controller (the served 2.9.1 has another shape).
package app.constraints;

import app.trackers.StateTracker;

public final class AltStateController extends ConstraintController {
    public AltStateController(StateTracker tracker) {
        this.tracker = tracker;
    }
}
