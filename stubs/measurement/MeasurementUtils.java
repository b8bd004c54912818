// Stand-in for Firebase measurement's utilities (not in the build).
package measurement;

public class MeasurementUtils {
    public void verifyThread() {}
    public long triggerEligibility() { return 0L; }
}
