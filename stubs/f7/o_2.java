// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package f7;

public final class o_2 {
    public static Object v;
}
