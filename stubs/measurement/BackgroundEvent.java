// Stand-in for a Firebase measurement background event (no registry serves it).
package measurement;

public class BackgroundEvent {
    public ReviewManager manager;
    public long elapsedMillis;
    public Long timestampMillis;
}
