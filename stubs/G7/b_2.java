// Stand-in for kotlin-reflect's ClassId (kotlin-reflect is not in the build).
package G7;

public final class b_2 {
    public static Object k(Object name) {
        return null;
    }
}
