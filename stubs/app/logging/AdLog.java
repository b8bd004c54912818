// Stand-in for the Google Mobile Ads SDK's logger (no registry serves the SDK).
package app.logging;

import java.util.Iterator;

public class AdLog {
    public static AdLog splitter;

    public Iterator split(String message) {
        return null;
    }

    public static boolean isLevelEnabled(int level) {
        return false;
    }

    public static void error(String message, Throwable t) {
    }
}
