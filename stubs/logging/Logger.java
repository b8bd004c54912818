// Stand-in for a debug log call whose message R8 removed (Timber-like; not on the class path).
package logging;

public final class Logger {
    public static void log() {
    }
}
