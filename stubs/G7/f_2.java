// Stand-in for kotlin-reflect's Name (kotlin-reflect is not in the build).
package G7;

public class f_2 {
    public static f_2 e(String name) {
        return null;
    }

    public Object b() {
        return null;
    }
}
