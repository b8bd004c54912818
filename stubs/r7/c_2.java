// Stand-in for kotlin-reflect's annotation names (kotlin-reflect is not in the build).
package r7;

public final class c_2 {
    public static Object b;
    public static Object c;
}
