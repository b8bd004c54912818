// Stand-in for Firebase measurement's lifecycle context (not in the build).
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;

public class MeasurementContext {
    public boolean backgrounded;
    public final SessionTracker sessionTracker = new SessionTracker();
    public void verifyThread() {}
    public Logger logger() { return new Logger(); }
    public Storage storage() { return new Storage(); }
    public MeasurementConfig config() { return new MeasurementConfig(); }

    public static final class Storage {
        public final AtomicBoolean backgroundFlag = new AtomicBoolean();
    }

    public static final class SessionTracker {
        public Object timeoutTask;
        public void track(long elapsedMillis, boolean a, boolean b) {}
    }
}
