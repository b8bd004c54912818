// Stand-in for Firebase measurement's event record parcel (not in the build).
package measurement;

public class EventRecord {
    public EventRecord(String name, int count, long time) {}
}
