// Stand-in for kotlin-reflect's ClassId (obfuscated internal; kotlin-reflect is not on the class path).
package G7;

public final class b_2 {
    public static b_2 k(Object fqName) {
        return new b_2();
    }
}
