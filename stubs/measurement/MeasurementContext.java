// Stand-in for Firebase measurement's context (no registry serves it).
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;

public class MeasurementContext {
    public boolean backgrounded;
    public MeasurementContext sessionTracker;
    public Object timeoutTask;
    public AtomicBoolean backgroundFlag;

    public void verifyThread() {
    }

    public Logger logger() {
        return null;
    }

    public MeasurementContext storage() {
        return null;
    }

    public MeasurementContext config() {
        return null;
    }

    public boolean isSuppressed() {
        return false;
    }

    public boolean isEnabled(String packageName, Object flag) {
        return false;
    }

    public void track(long elapsed, boolean a, boolean b) {
    }
}
