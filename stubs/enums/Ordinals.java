// Stand-in for a WorkManager type-converter helper: the ordinal of an R8-unboxed enum value.
package enums;

public final class Ordinals {
    public static int of(int value) {
        return value;
    }
}
