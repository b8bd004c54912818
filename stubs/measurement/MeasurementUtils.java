// Stand-in for Firebase measurement's utilities (no registry serves it).
package measurement;

public class MeasurementUtils {
    public void verifyThread() {
    }

    public long triggerEligibility() {
        return 0L;
    }
}
