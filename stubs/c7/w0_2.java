// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package c7;

public final class w0_2 {
    public static Object a(Object value) {
        return null;
    }
}
