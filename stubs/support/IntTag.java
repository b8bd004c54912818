// Stand-in for a library int constant holder (renamed internal, unknown origin).
package support;

public final class IntTag {
    public IntTag(int value) {
    }
}
