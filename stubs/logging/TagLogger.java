// Stand-in for a tagged debug logger (Timber-like; not on the class path).
package logging;

public final class TagLogger {
    public static final TagLogger instance = new TagLogger();

    public TagLogger tag(String tag) {
        return this;
    }
}
