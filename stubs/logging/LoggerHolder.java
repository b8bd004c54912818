// Stand-in for the holder of the tagged debug logger (Timber-like; not on the class path).
package logging;

public final class LoggerHolder {
    public static final TagLogger logger = TagLogger.instance;
}
