// Stand-in for Firebase measurement's logger and its channels (not in the build).
package measurement;

public class Logger {
    public final Channel info = new Channel();
    public final Channel debug = new Channel();
    public final Channel warn = new Channel();
    public final Channel debugLog = new Channel();
    public final Channel infoLog = new Channel();

    public static final class Channel {
        public void log(String message) {}
        public void log(Object value, String message) {}
        public void logValue(Object value, String message) {}
    }
}
