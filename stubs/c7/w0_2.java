// Stand-in for kotlin-reflect's UtilKt helpers (obfuscated internal; kotlin-reflect is not on the class path).
package c7;

public final class w0_2 {
    public static Object a(Object value) {
        return null;
    }
}
