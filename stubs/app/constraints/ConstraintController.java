// Stand-in for WorkManager 2.7's ConstraintController (the served 2.9.1 has another shape).
package app.constraints;

import app.trackers.StateTracker;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ConstraintController {
    public Object currentValue;
    public final List<String> workIds = new ArrayList<>();
    public ConstraintCallback callback;
    public StateTracker tracker;

    public boolean isConstrained(Object value) {
        return false;
    }

    public void updateCallback(ConstraintCallback callback, Object value) {
    }

    /**
     * Does nothing here, so workIds stays empty. WorkManager's version collects the ids of the
     * constrained specs.
     */
    public void replace(Collection<?> workSpecs) {
    }
}
