// Stand-in for Firebase measurement's service hub (not in the build).
package measurement;

public class MeasurementHub {
    public MeasurementUtils utils;
    public MeasurementCore core;
    public Logger logger;
    public static void ensureInitialized(Object component) {}
    public static void ensureActive(Object component) {}
    public static void ensureLogger(Object component) {}
}
