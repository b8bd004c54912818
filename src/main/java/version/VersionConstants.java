package version;

import support.IntTag;

/**
 * Exposes one shared IntTag built with the value 23.
 */
public final class VersionConstants {
    public static final IntTag apiLevel = new IntTag(23);
}
