// Stand-in for kotlin-reflect's StandardNames.FqNames (obfuscated internal; kotlin-reflect is not on the class path).
package f7;

public final class o_2 {
    public static Object v;
}
