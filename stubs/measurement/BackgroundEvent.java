// Stand-in for Firebase measurement's app-backgrounded event (not in the build).
package measurement;

public class BackgroundEvent {
    public ReviewManager manager;
    public long elapsedMillis;
    public Long timestampMillis;
}
