// Stand-in for Firebase measurement's core service (not in the build).
package measurement;

import android.os.Bundle;
import java.util.concurrent.atomic.AtomicLong;

public class MeasurementCore {
    public static void initParams(MeasurementCore core, EventParams params, long time, boolean a, boolean b) {}
    public static void finishInit(MeasurementCore core, EventParams params, EventParams other) {}
    public Scheduler getScheduler() { return new Scheduler(); }
    public Settings getSettings() { return new Settings(); }
    public Logger getLogger() { return new Logger(); }
    public MeasurementConfig getFlags() { return new MeasurementConfig(); }
    public SessionManager getSessionManager() { return new SessionManager(); }
    public TaskQueue getTaskQueue() { return new TaskQueue(); }
    public void applyDefaultConsent(Bundle consent, int source, long time) {}
    public void logEvent(String origin, String name, long time, Bundle params, boolean a, boolean b, boolean c, String referrer) {}
    public void setEventParams(EventParams params) {}
    public void refreshSession(long time, boolean force) {}

    public static final class Settings {
        public String getGoogleAppId() { return null; }
    }

    public static final class SessionManager {
        public final AtomicLong sessionTimeout = new AtomicLong();
    }
}
