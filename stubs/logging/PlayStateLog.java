// Stand-in for a debug log call of the play state (Timber-like; not on the class path).
package logging;

public final class PlayStateLog {
    public static void log(boolean isPlaying) {
    }
}
