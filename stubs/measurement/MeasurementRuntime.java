// Stand-in for Firebase measurement's runtime (no registry serves it).
package measurement;

public class MeasurementRuntime {
    public Logger logger;
    public MeasurementRuntime config;
    public MeasurementRuntime scheduler;
    public MeasurementUtils utils;
    public MeasurementCore core;

    public static void ensureInitialized(Object part) {
    }

    public boolean isEnabled(String packageName, Object flag) {
        return false;
    }

    public void post(Runnable task) {
    }
}
