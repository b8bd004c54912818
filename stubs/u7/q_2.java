// Stand-in for kotlin-reflect's LazyJavaPackageFragment (obfuscated internal; kotlin-reflect is not on the class path).
package u7;

public final class q_2 {
    public static Object[] o;
    public Object b;
    public Object k;
}
