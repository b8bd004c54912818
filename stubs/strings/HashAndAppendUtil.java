// Stand-in for R8's outlined StringBuilder helpers (appends, then builds the string).
package strings;

public final class HashAndAppendUtil {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendIntAndBuild(StringBuilder builder, int first, String second) {
        return builder.append(first).append(second).toString();
    }
}
