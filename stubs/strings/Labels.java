// Stand-in for a WorkManager type-converter helper: the name of an R8-unboxed enum value.
package strings;

public final class Labels {
    public static String nameOf(int value) {
        return String.valueOf(value);
    }
}
