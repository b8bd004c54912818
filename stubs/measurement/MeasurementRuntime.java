// Stand-in for Firebase measurement's service hub as the app receiver names it (not in the build).
package measurement;

public class MeasurementRuntime extends MeasurementHub {
    public MeasurementConfig config;
    public Scheduler scheduler;
}
