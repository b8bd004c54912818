// Stand-in for Firebase measurement's app metadata parcel (not in the build).
package measurement;

public class AppMetadata {
}
