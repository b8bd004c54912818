// Stand-in for the Google Mobile Ads SDK's URL hash helper (no registry serves the SDK).
package app.util;

public final class HashAndAppendUtil {
    public static String hashAndAppend(String base, String separator, String query) {
        return null;
    }
}
