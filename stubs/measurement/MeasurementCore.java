// Stand-in for Firebase measurement's core (no registry serves it).
package measurement;

public class MeasurementCore {
}
