// Stand-in for Firebase measurement's flag configuration (not in the build).
package measurement;

public class MeasurementConfig {
    public boolean isEnabled(String appId, Object flag) { return false; }
    public boolean isSuppressed() { return false; }
}
