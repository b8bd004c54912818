// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package f7;

public final class p_2 {
    public static Object h;
}
